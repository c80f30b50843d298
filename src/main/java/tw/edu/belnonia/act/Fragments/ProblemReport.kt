/*
 * Runs a problem-report screen that gathers a category from a spinner, a free-text description,
 * device and app details and an optional image, then hands them to a mail app through a chooser.
 * When the view is created it asks for camera permission plus image-storage permission:
 * READ_MEDIA_IMAGES on API 33 and up, WRITE_EXTERNAL_STORAGE below. The camera/gallery sheet opens
 * only once both are granted. The camera path stores a FileProvider URI for a fresh temp file in
 * photoUri, the gallery path overwrites photoUri with the picked URI, and sendEmail reads photoUri
 * to decide whether to attach anything.
 */
package tw.edu.belnonia.act.Fragments

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.FragmentProblemReportBinding

class ProblemReport : Fragment() {
    companion object {
        private const val TAG = "takePicture"
    }
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so every listener and result callback touching it assumes the view still exists.
     */
    private var _binding: FragmentProblemReportBinding? = null
    private val binding get() = _binding!!
    /**
     * Shared by showBottomDialog, both result callbacks and sendEmail; null means the report goes
     * out without an attachment.
     */
    private var photoUri: Uri? = null
    private lateinit var mainActivity:MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProblemReportBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host is not MainActivity; onStart and the listeners
        // rely on this assignment having run first.
        mainActivity = activity as MainActivity

        // Requests nothing when both permissions are already held, so returning to the screen does
        // not prompt again.
        checkCameraPermissions()

        // These label texts are read back by sendEmail, so whatever is shown here is what the
        // report body carries.
        binding.textVersion.text = "2.0.21"
        binding.textBuild.text = "53"
        binding.textDevice.text = Build.DEVICE
        binding.textDeviceVersion.text = android.os.Build.VERSION.RELEASE.toString()

        binding.actionBarBack.setOnClickListener {
            mainActivity.popToPrevious()
        }

        binding.layoutAppendix.setOnClickListener {
            // Repeats the permission pair from checkCameraPermissions; a denial only shows an info
            // dialog with an empty message and does not relaunch the request.
            if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED &&
                (if(Build.VERSION.SDK_INT>=33)
                    ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.READ_MEDIA_IMAGES)==PackageManager.PERMISSION_GRANTED
                else
                    ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED
                    )
                ){
                showBottomDialog()
            }
            else{
                val alertDialog= AlertDialog.Builder(requireContext()).setMessage("")
                alertDialog.setTitle(mainActivity.getString(R.string.please_enable_or_album_camera_permissions))
                    .setPositiveButton(getString(R.string.confirm)) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }.show()
            }

        }

        // Entries come from a string-array resource; the selected entry becomes the suffix of the
        // email subject.
        ArrayAdapter.createFromResource(mainActivity,R.array.problem_report_theme_array,android.R.layout.simple_spinner_item).also {
            adapter->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerTheme.adapter=adapter
        }

        binding.bottonSubmit.setOnClickListener {
            sendEmail()
        }
    }
    override fun onStart() {
        super.onStart()
        mainActivity.updateLogs("問題回報")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not kept after the view is destroyed while the fragment
        // itself lives on.
        _binding = null
    }
    private fun sendEmail() {
        val recipient = "feedback@example.com"
        // For a selected entry such as "X", the subject becomes "問題回報 - X".
        val subject = "問題回報 - " + binding.spinnerTheme.selectedItem
        // Body is the description, one blank line, then four "label:value" lines, each ending in a
        // newline.
        var message = binding.inputIllustrate.text.toString() + "\n\n"
        message += "設備:" + binding.textDevice.text + "\n"
        message += "Android:" + binding.textDeviceVersion.text + "\n"
        message += "版本:" + binding.textVersion.text + "\n"
        message += "Build:" + binding.textBuild.text + "\n"

        val uri: Uri? = photoUri
        val emailIntent:Intent
        // Without an attachment, ACTION_SENDTO with a mailto: URI limits the chooser to mail apps.
        // With one, ACTION_SEND is used, and the read-grant flag lets the receiving app open the
        // content URI.
        if (uri==null){
            emailIntent= Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        }
        else{
            emailIntent=Intent(Intent.ACTION_SEND)
            emailIntent.type = "image/png" // 根據分享內容的類型設定 MIME 類型
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, message)

        try {
            // The chooser is wrapped in the try because starting it throws
            // ActivityNotFoundException when nothing can handle the intent, which is shown as a
            // toast instead of crashing.
            startActivity(
                Intent.createChooser(emailIntent, "Send mail...")
            )
            Log.i("Finished sending email", "")
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                mainActivity,
                "There is no email client installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    /**
     * If either permission of the version-specific pair is missing, both are requested together;
     * the outcome arrives asynchronously in requestPermissionLauncher.
     */
    private fun checkCameraPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            if ((ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_GRANTED)
            ) {
                return
            } else {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES
                    )
                )
            }
        } else {
            if ((ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)
            ) {
                return
            } else {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }

    }
    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it starts, as the Activity Result API requires. Each requested entry
     * that comes back denied produces its own toast, so denying both shows two toasts.
     */
    val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            for (entry in result.entries) {
                println("isGranted:${entry.key} = ${entry.value}")
                if(entry.key==Manifest.permission.CAMERA && entry.value ){
                    println("isGranted:${entry.value}")
                }
                else if(entry.key==Manifest.permission.READ_MEDIA_IMAGES && entry.value ){
                    println("isGranted:${entry.value}")
                }
                else if(entry.key==Manifest.permission.WRITE_EXTERNAL_STORAGE && entry.value ){
                    println("isGranted:${entry.value}")
                }
                else{
                    Toast.makeText(mainActivity, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    /**
     * TakePicture writes the image into the URI passed to launch, which is photoUri. A cancel or
     * failure clears photoUri so the empty temp file is never attached.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success && photoUri != null) {
            Log.d(TAG, "$photoUri")
            Glide.with(requireContext()).load(photoUri).into(binding.imageAppendix)
        } else {
            photoUri = null
        }
    }
    /**
     * GetContent delivers null on cancel, which clears photoUri and any URI set before the launch,
     * so the report is then sent without an attachment.
     */
    private val selectPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        photoUri = uri
        Log.d(TAG, "$uri")
        uri?.let {
            Glide.with(requireContext()).load(photoUri).into(binding.imageAppendix)
        }
    }
    /**
     * The sheet's two rows start the camera or the gallery flow; each dismisses the sheet right
     * after launching.
     */
    private fun showBottomDialog(){
        val dialog=BottomSheetDialog(requireContext())

        dialog.setContentView(R.layout.bottom_dialog)

        dialog.findViewById<RelativeLayout>(R.id.rl_camera)?.setOnClickListener {
            photoUri = getPhotoFileUri()
            // getPhotoFileUri always returns a non-null Uri, so the assertion here only unwraps
            // the property just set.
            takePicture.launch(photoUri!!)
            dialog.dismiss()
        }

        dialog.findViewById<RelativeLayout>(R.id.rl_photo)?.setOnClickListener {
            photoUri = getPhotoFileUri()
            selectPhoto.launch("image/*")
            dialog.dismiss()
        }

        dialog.show()
    }
    /**
     * Picks the external cache when storage reports MEDIA_MOUNTED, otherwise the internal cache.
     * It creates a uniquely named .png temp file there, marked for deletion when the process's VM
     * exits, and returns a content URI for it.
     */
    private fun getPhotoFileUri(): Uri {
        // Use the external cache when storage is mounted, otherwise the internal cache.
        val mediaStorageDir =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                requireContext().externalCacheDir
            } else {
                requireContext().cacheDir
            }

        // Create a unique file name
        val photoFile = File.createTempFile("image", ".png", mediaStorageDir)
        photoFile.createNewFile()
        photoFile.deleteOnExit()

        // Wrap File object into a content provider
        val providerAuthority = "tw.edu.belnonia.act.provider"
        // FileProvider.getUriForFile throws IllegalArgumentException if this authority has no
        // provider configured or if the provider's paths do not cover the chosen cache directory.
        val fileProviderUri = FileProvider.getUriForFile(mainActivity, providerAuthority, photoFile)
        Log.d(TAG+"@fileProviderUri", "$fileProviderUri")
        return fileProviderUri
    }

}
