/*
 * Signs the user in, either through an O365 account or as a guest, then hands off to MainActivity.
 * Each path stores an account and a permission code in UserSetting, then calls
 * LoginViewModel.runLogin. The login result is saved to UserSetting and starts
 * AuthCodeViewModel.runGetFirstToken. A successful token starts LoginViewModel.runIsInit, whose
 * result opens MainActivity. Both login buttons require the privacy checkbox to be ticked. A
 * single loading dialog is shown before runLogin and dismissed by whichever observer ends the
 * chain, whether on success or error.
 */
package tw.edu.belnonia.act.Activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.microsoft.identity.client.IAuthenticationResult
import tw.edu.belnonia.act.Fragments.WebViewForLogin
import tw.edu.belnonia.act.Objects.DateTime
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.AuthCodeViewModel
import tw.edu.belnonia.act.ViewModel.LoginViewModel
import tw.edu.belnonia.act.databinding.ActivityLoginBinding

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    /**
     * Both view models are fetched lazily through ViewModelProvider, so they are created on first
     * use and kept across configuration changes. This means the LiveData observers registered in
     * onCreate see the same instances the buttons call.
     */
    protected val authCodeViewModel by lazy { ViewModelProvider(this).get(AuthCodeViewModel::class.java) }
    protected val viewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }
    protected val user365 = UserO365      //O365登入會員
    /**
     * Holds the privacy-policy checkbox state. It starts true to match the ticked drawable set in
     * onCreate.
     */
    private var isCheck: Boolean = true
    private lateinit var fragmentMgr: FragmentManager
    private lateinit var fragmentTrans: FragmentTransaction

    /**
     * Must be assigned by showLoadingDialog before dismissLoadingDialog runs. Otherwise reading
     * the lateinit property throws.
     */
    private lateinit var loading: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val activity = this

        //LoginO365
        binding.bottonO365.setOnClickListener {
            // Both login paths stop here with a toast while the checkbox is unticked, so no login
            // state is written.
            if(!isCheck){
                Toast.makeText(activity, activity.getString(R.string.please_agree_to_the_privacy_policy), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            UserSetting.setGuest(this, false)
            user365.o365Login(activity)
            user365.callback = (object : UserO365.Callback {
                override fun onLogin(authenticationResult: IAuthenticationResult) {
                    // Strips the campus mail suffix from the username to get the stored account.
                    // For example, s1234567 followed by that suffix is stored as s1234567.
                    val account = authenticationResult.account.username.replace("@campus.example", "")
                    UserSetting.setAccount(this@LoginActivity, account)
                    // Fetching the extension attributes is what later leads to onAttributes, and
                    // onAttributes is where runLogin is actually called.
                    user365.getPremisesExtensionAttributes(this@LoginActivity)
                    user365.getPhoto(this@LoginActivity)
                    val guid = authenticationResult.account.id
                    UserSetting.setO365AccountID(this@LoginActivity, guid)
                }
                override fun onAttributes(extension: UserO365.EXTENSION_ATTRIBUTES) {
                    // Maps the account's attribute to the stored permission code: NONE gives 1,
                    // STUDENT gives 3, STAFF gives 4. Any other value leaves the earlier
                    // permission untouched.
                    when (extension) {
                        UserO365.EXTENSION_ATTRIBUTES.NONE -> UserSetting.setLoginPermission(activity, "1") //其他
                        UserO365.EXTENSION_ATTRIBUTES.STUDENT -> UserSetting.setLoginPermission(activity, "3")//學生
                        UserO365.EXTENSION_ATTRIBUTES.STAFF -> UserSetting.setLoginPermission(activity, "4")//行政人員
                        else -> {}
                    }
                    // Posting to the main looper lets the dialog be shown from whichever thread
                    // delivers this callback.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        this@LoginActivity.showLoadingDialog()
                    }
                    // Uses the account saved in onLogin, with an empty second argument.
                    viewModel.runLogin(UserSetting.getAccount(activity), "")
                }
                override fun onLogout() {
                }

                override fun onGetPhoto(bmp: Bitmap) {
                }

                override fun onError(e: String?) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        AlertDialog.Builder(activity).setTitle("")
                            .setMessage(e)
                            .setPositiveButton(
                                activity.getString(R.string.confirm),
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                            ).show()
                    }
                }
            })

        }

        //LoginGuest
        binding.bottonGuest.setOnClickListener {
            if(!isCheck){
                Toast.makeText(activity, activity.getString(R.string.please_agree_to_the_privacy_policy), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The guest path shows the loading dialog directly, because it runs on the click
            // thread.
            this@LoginActivity.showLoadingDialog()
            UserSetting.setGuest(this, true)
            // A guest's account is the device UUID from UserSetting, and the same UUID is passed
            // to runLogin below.
            UserSetting.setAccount(this, UserSetting.getUUID(this))
            UserSetting.setLoginPermission(this, "2")
            viewModel.runLogin(UserSetting.getUUID(activity),"")
        }

        //取TokenObserve
        observeLiveData(this, viewModel.getLoginResult) {
            println("getLoginResult:$it")
            UserSetting.setName(this, it.P_Name)
            UserSetting.setStudentID(this, it.P_StudentID)
            UserSetting.setDepartment(this, it.P_Dept)
            UserSetting.setBarcode(this, it.Barcode)
            UserSetting.setQRCode(this, it.QRCode)
            UserSetting.setActiveTime(this, DateTime.getCurrentTimestamp())

            authCodeViewModel.runGetFirstToken()
        }

        // On true the chain continues to runIsInit, and the loading dialog stays open until
        // getIsInitResult arrives. On false the dialog is closed, and confirming the alert
        // finishes this activity.
        observeLiveData(this, authCodeViewModel.getFirstTokenResult){
            if(it) {
                viewModel.runIsInit()
            }else{
                dismissLoadingDialog()
                AlertDialog.Builder(this@LoginActivity)
                    .setTitle("Token取的錯誤")
                    .setMessage("")
                    .setPositiveButton(
                        getString(R.string.confirm)
                    ) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }.show()
            }
        }

        // Token errors also finish the activity once the alert is confirmed. Login errors below
        // only close the alert, so the user stays on this screen and can retry.
        observeLiveData(this, authCodeViewModel.errorResult){
            dismissLoadingDialog()
            AlertDialog.Builder(this@LoginActivity)
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(
                    getString(R.string.update_auth_code_failed)
                ) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }.show()
        }

        // Ends the login chain. Both branches open MainActivity and finish this activity. Only the
        // true branch passes isLogin=false and adds FLAG_ACTIVITY_NEW_TASK.
        observeLiveData(this, viewModel.getIsInitResult){
            this@LoginActivity.dismissLoadingDialog()
            if (it) {
                val intent=Intent()
                intent.putExtra("isLogin",false)
                intent.setClass(this@LoginActivity,MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this@LoginActivity.startActivity(intent)
                finish()
            } else {
                val intent=Intent()
                intent.setClass(this@LoginActivity,MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

        observeLiveData(this, viewModel.errorResult) {
            this@LoginActivity.dismissLoadingDialog()
            AlertDialog.Builder(this@LoginActivity)
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(
                    getString(R.string.confirm)
                ) { dialog, _ -> dialog.dismiss() }.show()
        }

        binding.imgCheckbox.setImageResource(R.drawable.checkbox_active)
        // Toggles isCheck and swaps the drawable so the image always matches the flag.
        binding.imgCheckbox.setOnClickListener {
            if (isCheck) {                                      //打勾
                isCheck = !isCheck
                binding.imgCheckbox.setImageResource(R.drawable.checkbox)
            } else {                                            // 未打勾
                isCheck = !isCheck
                binding.imgCheckbox.setImageResource(R.drawable.checkbox_active)
            }
        }

        fragmentMgr = supportFragmentManager
        binding.textPrivacyPolicy.setOnClickListener {
            openPrivacyPolicy()
        }
    }
    /**
     * Layers the policy web page over R.id.container, with its toolbar hidden. Putting it on the
     * back stack means Back or popToPrevious removes it and shows the login screen again.
     */
    fun openPrivacyPolicy() {
        fragmentTrans = fragmentMgr.beginTransaction()
        val fragmentPrivacyPolicy = WebViewForLogin()
        fragmentPrivacyPolicy.indexPageUrl = "https://m.campus.example/pims/"
        fragmentPrivacyPolicy.title = ""
        fragmentPrivacyPolicy.isHiddenToolbar = true
        fragmentTrans.add(R.id.container, fragmentPrivacyPolicy, "WebViewForLogin")
        fragmentTrans.addToBackStack("WebViewForLogin")
        fragmentTrans.commit()
    }

    /**
     * Hides the keyboard first, then pops the policy fragment pushed by openPrivacyPolicy.
     */
    fun popToPrevious() {
        hideKeyboard()
        fragmentMgr.popBackStack()
    }

    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view has focus, currentFocus is null and the !! throws. The empty catch absorbs
        // this, so the call then does nothing.
        try {
            imm.hideSoftInputFromWindow(
                this.currentFocus!!.windowToken,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        } catch (ex: Exception) {
        }

    }

    /**
     * Builds a new Dialog on every call and replaces the reference. A dialog from an earlier call
     * is no longer reachable through loading. Tapping outside does not close it.
     */
    fun showLoadingDialog() {
        loading = Dialog(this)
        loading.setContentView(R.layout.progress_loading)
        loading.setCanceledOnTouchOutside(false)
        loading.show()
    }

    /**
     * Dismisses only the most recently created dialog.
     */
    fun dismissLoadingDialog() {
        loading.dismiss()
    }
}
