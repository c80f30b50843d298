/*
 * Start screen that checks the app version and then sends the user either to login or, after a
 * token renewal, to MainActivity. onCreate starts runGetVersion and attaches observers. A version
 * result containing "http" is treated as an update link, and a dialog that cannot be cancelled
 * opens it. Any other result registers the app and branches on the saved account, the UserO365
 * access token and the guest flag. Both navigation helpers post their work to the main looper
 * after a delay and finish this activity.
 */
package tw.edu.belnonia.act.Activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.ViewModel.AuthCodeViewModel
import tw.edu.belnonia.act.ViewModel.VersionViewModel
import tw.edu.belnonia.act.databinding.ActivityLeadingBinding

class LeadingActivity : AppCompatActivity() {
    /**
     * Set only by showLoadingDialog, which is why delayGoto checks isInitialized before dismissing
     * it.
     */
    lateinit var loading: Dialog
    /**
     * Created lazily by a ViewModelProvider scoped to this activity, so the instance is built on
     * first use inside onCreate.
     */
    protected val viewModel: VersionViewModel by lazy { ViewModelProvider(this).get(VersionViewModel::class.java) }
    protected val authCodeViewModel: AuthCodeViewModel by lazy { ViewModelProvider(this).get(AuthCodeViewModel::class.java) }
    /**
     * Refers to the UserO365 object itself, so accessToken below reads whatever that shared object
     * holds at that moment.
     */
    protected val user365 = UserO365

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is declared at the bottom of the class as lateinit; it must be assigned here
        // before root is read, or the access throws.
        binding = ActivityLeadingBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        viewModel.runGetVersion()
        observeLiveData(this, viewModel.getVersionResult) {
            // A result such as an https URL string passes both checks and shows the update dialog;
            // any text without "http" falls through to the normal start-up path.
            if (it != "" && it.contains("http")) {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.please_update_the_app))
                    .setTitle(getString(R.string.version_too_old))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                        finish()
                    }.show()
            } else {
                viewModel.runAppRegister()
                // With no saved account the user goes to login after 3 s and the token is not
                // checked; return@observeLiveData ends the lambda with delayGotoLogin's Unit
                // result.
                if (UserSetting.getAccount(this) == "")
                    return@observeLiveData delayGotoLogin(3000)

                // The token is renewed when UserO365 holds an access token, or when it holds none
                // but the guest flag is set; in every other case login follows after 3 s.
                if (user365.accessToken != "")
                    authCodeViewModel.runRenewToken()
                else {
                    if (UserSetting.getGuest(this))
                        authCodeViewModel.runRenewToken()
                    else
                        delayGotoLogin(3000)
                }
            }
        }

        observeLiveData(this, authCodeViewModel.getRenewTokenResult) {
            // The result value is ignored, so any emission leads to MainActivity after 1 s.
            delayGoto(1000)
        }

        // A renewal error closes this activity when the dialog button is pressed and does not
        // navigate anywhere.
        observeLiveData(this, authCodeViewModel.errorResult) {
            AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.update_auth_code_failed)) { dialog, which ->
                    dialog.dismiss()
                    finish()
                }.show()
        }

        // Errors from VersionViewModel only show a message; this observer does not navigate
        // afterwards.
        observeLiveData(this, viewModel.errorResult) {
            AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                    dialog.dismiss()
                }.show()
        }

    }

    /**
     * Starts MainActivity with isLogin set to false and FLAG_ACTIVITY_NEW_TASK, then finishes this
     * screen. The loading dialog is dismissed only if showLoadingDialog ever ran, because reading
     * the uninitialized lateinit would throw.
     */
    private fun delayGoto(delayMillis: Int) {
        Handler(Looper.getMainLooper())
            .postDelayed({
                var intent = Intent(this@LeadingActivity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("isLogin", false)
                startActivity(intent)
                finish()
                if (::loading.isInitialized)
                    dismissLoadingDialog()
            }, delayMillis.toLong())
    }

    /**
     * Uses the same delayed pattern as delayGoto but targets LoginActivity with no extras.
     */
    private fun delayGotoLogin(delayMillis: Int) {
        Handler(Looper.getMainLooper())
            .postDelayed({
                var intent = Intent()
                intent.setClass(this@LeadingActivity, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }, delayMillis.toLong())
    }

    /**
     * Each call creates a new Dialog and replaces the earlier reference; a touch outside the
     * dialog does not close it.
     */
    fun showLoadingDialog() {
        loading = Dialog(this)
        loading.setContentView(R.layout.progress_loading)
        loading.setCanceledOnTouchOutside(false)
        loading.show()
    }

    /**
     * showLoadingDialog must have run first, or the lateinit access throws.
     */
    fun dismissLoadingDialog() {
        loading.dismiss()
    }

    private lateinit var binding: ActivityLeadingBinding
}
