/*
 * Shows a student card screen with the user's name, department, ID, a photo, and a barcode and QR
 * code supplied by ScannerViewModel. onViewCreated picks the photo source from the O365 auth
 * attribute: students get a Base64 photo cached in UserSetting or fetched through NewsViewModel,
 * and others get the O365 photo through the user365 callback. It then registers LiveData observers
 * through mainActivity and requests the first code. Each successful code result starts a
 * five-minute countdown, and when it finishes another code is requested, so the codes refresh
 * while the view lives. onDestroyView clears the callback, removes every observer, cancels the
 * timer and drops the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.microsoft.identity.client.IAuthenticationResult
import java.util.Hashtable
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Extension.toBitmap
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.NewsViewModel
import tw.edu.belnonia.act.ViewModel.ScannerViewModel
import tw.edu.belnonia.act.databinding.FragmentStudentCardBinding

class StudentCard: Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentStudentCardBinding? = null
    private lateinit var mainActivity: MainActivity
    /**
     * Throws a NullPointerException outside the view's lifetime, which is why onDestroyView
     * cancels the countdown before clearing _binding.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment through ViewModelProvider(this), so these instances are not shared
     * with the activity or other fragments.
     */
    protected val viewModel: ScannerViewModel by lazy{
        ViewModelProvider(this).get(ScannerViewModel::class.java)
    }
    protected val newsViewModel: NewsViewModel by lazy{
        ViewModelProvider(this).get(NewsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs for 300000 ms (300 s) and ticks every 1000 ms. For example, a tick at 299000 ms shows
     * 299 seconds. onFinish shows the loading dialog and requests a new code, and the result
     * observer starts the timer again.
     */
    private val countdown = object : CountDownTimer(300000,1000){
        override fun onTick(millisUntilFinished: Long) {
            binding.textAutoReset.text = java.lang.String.format(
                mainActivity.getString(R.string.student_card_auto_reset),
                millisUntilFinished / 1000
            )
        }

        override fun onFinish() {
            mainActivity.showLoadingDialog()
            viewModel.runUpdateQrcode()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStudentCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = activity as MainActivity

        // Shows 0 until the first tick arrives.
        binding.textAutoReset.text = java.lang.String.format(
            mainActivity.getString(R.string.student_card_auto_reset),
            0)

        // Students use the API photo stored as Base64 text. An empty value triggers runPhotoApi,
        // and the getPhototResult observer below handles the result.
        when (UserSetting.getO365Auth(mainActivity)){
            UserO365.EXTENSION_ATTRIBUTES.STUDENT -> {
                if(UserSetting.getApiPhoto(mainActivity)==""){
                    newsViewModel.runPhotoApi()
                }else{
                    val imageBytes = Base64.decode(UserSetting.getApiPhoto(mainActivity), Base64.DEFAULT)
                    if(UserSetting.getApiPhoto(mainActivity)=="")
                        return
                    else{
                        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        Glide.with(mainActivity).load(bitmap).into(binding.imagePhoto)
                    }
                }
            }
            else -> {
                // Without a cached O365 photo, getPhoto is requested, and the image comes back
                // through onGetPhoto in the callback assigned below.
                if(UserSetting.getO365Photo(mainActivity)==null){
                    mainActivity.user365.getPhoto(mainActivity)
                }else{
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Glide.with(mainActivity).load(UserSetting.getO365Photo(mainActivity)).into(binding.imagePhoto)
                    }
                }
            }
        }

        // Replaces any earlier callback. Only onGetPhoto and onError act, and both post to the
        // main thread because they may be called from another thread.
        mainActivity.user365.callback = (object: UserO365.Callback{
            override fun onLogin(authenticationResult: IAuthenticationResult) {
            }
            override fun onLogout() {
            }
            override fun onGetPhoto(bmp: Bitmap) {
                val handler = Handler(Looper.getMainLooper())

                handler.post {
                    // The posted block may run after onDestroyView, so the nullable _binding is
                    // checked instead of binding.
                    _binding?.let { Glide.with(mainActivity).load(bmp).into(it.imagePhoto) }
                }
            }

            override fun onAttributes(extension: UserO365.EXTENSION_ATTRIBUTES) {
            }

            override fun onError(e: String?) {
                val handler = Handler(Looper.getMainLooper())

                handler.post {
                    AlertDialog.Builder(requireContext())
                        .setTitle("")
                        .setMessage(e)
                        .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        })
        binding.textDepartmenmt.text = UserSetting.getDepartment(mainActivity)
        binding.textName.text = UserSetting.getName(mainActivity)
        binding.textNumber.text = UserSetting.getStudentID(mainActivity)
        binding.actionBarHome.setOnClickListener { mainActivity.popToPrevious() }
        binding.scanBtn.setOnClickListener{
            val signIn = Scanner()
            mainActivity.pushView(signIn, "Scanner")
        }

        // Caches the Base64 text before decoding, so later visits take the cached branch above. If
        // decoding yields no bitmap, the photo is left unchanged.
        mainActivity.observeLiveData(newsViewModel.getPhototResult){
            UserSetting.setApiPhoto(mainActivity,it.ImageBase64)
            val imageBytes = Base64.decode(it.ImageBase64, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            bitmap ?: return@observeLiveData
            Glide.with(mainActivity).load(bitmap).into(binding.imagePhoto)
        }

        // The loading dialog shown here is dismissed by either the code observer or the error
        // observer.
        mainActivity.showLoadingDialog()
        viewModel.runUpdateQrcode()
        mainActivity.observeLiveData(viewModel.getUpdateQrCodeLiveData){
            mainActivity.dismissLoadingDialog()
            // Empty strings skip drawing that code and leave its view as it was.
            if(it.Barcode != "") setBarcode(it.Barcode)
            if(it.QRCode != "") {
                val hints = Hashtable<EncodeHintType, Any>()
                // Level Q lets the QR code be read with about a quarter of its codewords damaged.
                // The code is rendered at 800 by 800 pixels.
                hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.Q
                val matrix: BitMatrix? = MultiFormatWriter().encode(
                    it.QRCode, BarcodeFormat.QR_CODE,
                    800, 800, hints
                )
                val bitmap: Bitmap? = matrix?.toBitmap()
                binding.imageQrcode.setImageBitmap(bitmap)
            }
            // The countdown starts only after a code result, so an error result does not schedule
            // an automatic refresh.
            countdown.start()
        }
        mainActivity.observeLiveData(viewModel.errorResult){
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        // A token expiry reported by either ViewModel sends the user to the leading activity.
        mainActivity.observeLiveData(viewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }
        mainActivity.observeLiveData(newsViewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }

    }

    override fun onStart() {
        super.onStart()
        mainActivity.updateLogs("學生證")
    }
    @Throws(WriterException::class)
    fun setBarcode(code:String){
        val barcodeEncoder = BarcodeEncoder()
        // CODE_128 is rendered at 800 by 200 pixels. A WriterException from encoding is not caught
        // by the observer that calls this method.
        val bitmap = barcodeEncoder.encodeBitmap(code, BarcodeFormat.CODE_128,800,200)
        binding.textBarcode.text = code
        binding.imageBarcode.setImageBitmap(bitmap)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the callback stops later photo or error events from reaching this destroyed
        // view. Observers are removed for the same reason.
        mainActivity.user365.callback = null
        mainActivity.removeObserverLiveData(viewModel.getUpdateQrCodeLiveData)
        mainActivity.removeObserverLiveData(viewModel.errorResult)
        mainActivity.removeObserverLiveData(newsViewModel.getPhototResult)
        mainActivity.removeObserverLiveData(viewModel.authTokenExpired)
        mainActivity.removeObserverLiveData(newsViewModel.authTokenExpired)
        countdown.cancel()
        _binding = null
    }
}
