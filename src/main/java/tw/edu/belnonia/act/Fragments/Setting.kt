/*
 * Runs the settings page inside MainActivity. VersionViewModel loads and saves the
 * push-notification switch, UserSetting and MainApplication fill the name and version, and the
 * rows push sub-pages, open the system app-details page or log out. Fetch, update and error
 * results arrive through LiveData observers registered in onViewCreated and removed in
 * onDestroyView, where the Office 365 callback is also dropped before the binding is cleared. A
 * loading dialog is shown before each push request and closed by the fetch result or by the error
 * observer.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.microsoft.identity.client.IAuthenticationResult
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.MainApplication
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.LoginViewModel
import tw.edu.belnonia.act.ViewModel.VersionViewModel
import tw.edu.belnonia.act.databinding.FragmentSettingBinding

class Setting : Fragment() {
    private var _binding: FragmentSettingBinding? = null
    /**
     * Nullable rather than asserted, so the safe calls below do nothing once onDestroyView has
     * cleared it.
     */
    private val binding get() = _binding
    private lateinit var activity: MainActivity
    protected val viewModel by lazy {
        ViewModelProvider(this).get(VersionViewModel::class.java)
    }
    protected val loginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = getActivity() as MainActivity
        activity.showLoadingDialog()
        viewModel.runGetPush()
        // Each observer here is registered with the activity as the first argument, and
        // onDestroyView removes it with the same pair.
        observeLiveData(activity, viewModel.getPushLiveData){
            activity.dismissLoadingDialog()
            binding?.switchNotification?.isChecked = it
        }
        observeLiveData(activity, viewModel.errorResult) {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { di, i -> di.dismiss() }
                .show()
        }
        binding?.switchNotification?.setOnCheckedChangeListener { buttonView, isChecked ->
            activity.showLoadingDialog()
            // Sends "1" for on and "0" for off; the update observer below then fetches again, so
            // the switch ends up showing the fetched value and that fetch, or an error, closes the
            // loading dialog.
            viewModel.runUpdatePush((if ( isChecked) "1" else "0") )
        }
        // Does not dismiss the loading dialog itself; it only starts runGetPush, whose result
        // closes it.
        observeLiveData(activity, viewModel.getUpdatePushLiveData) {
            viewModel.runGetPush()
        }
        binding?.textName?.text = UserSetting.getName(activity)
        binding?.textVersionValue?.text = MainApplication.getVersionString()
        binding?.actionBarHome?.setOnClickListener {
            activity.goToRoot()
        }
        binding?.layoutProblemReport?.setOnClickListener {
            val reportView = ProblemReport()
            activity.pushView(reportView, "ProblemReport")
        }
        binding?.layoutLanguage?.setOnClickListener {
            val settingLanguage = SettingLanguage()
            // Hands the current switch state to the language page, or false if the view is already
            // gone.
            settingLanguage.isPush = binding?.switchNotification?.isChecked ?: false
            activity.pushView(settingLanguage, "SettingLanguage")
        }
        binding?.layoutAuthorization?.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", "tw.edu.belnonia.act", null)
            intent.setData(uri)
            startActivity(intent)
        }
        // Guests see the guest label, and the same button reads as an Office 365 login instead of
        // logout.
        if (UserSetting.getGuest(activity)) {
            binding?.textName?.setText(R.string.login_guest)
            binding?.bottonLogout?.setText(R.string.login_o365)
        } else binding?.bottonLogout?.setText(R.string.logout)
        binding?.bottonLogout?.setOnClickListener {
            viewModel.runAppRegister()
            // The guest path skips the Office 365 sign-out: it clears the flags and opens the
            // login activity at once.
            if (UserSetting.getGuest(activity)) {
                UserSetting.setLogout(activity)
                UserSetting.setGuest(activity, false)
                activity.goToLoginActivity()
            }
            else {
                // DeleteToken is built now, while the account and device id are still stored.
                loginViewModel.runLogout()
                activity.user365.o365Logout()
                activity.user365.callback = (object : UserO365.Callback {
                    override fun onError(error: String?) {
                        val handler = Handler(Looper.getMainLooper())
                        // Posts to the main looper so the dialog is built on the UI thread,
                        // whichever thread reports the error.
                        handler.post { AlertDialog.Builder(requireContext())
                            .setTitle("")
                            .setMessage(error)
                            .setPositiveButton(getString(R.string.confirm)) { di, i -> di.dismiss() }
                            .show()}
                    }
                    // Local login flags are cleared here, in the callback, and not before the
                    // sign-out call is made.
                    override fun onLogout() {
                        UserSetting.setLogout(activity)
                        UserSetting.setGuest(activity, false)
                        activity.logoutO365()
                    }
                    override fun onLogin(authenticationResult: IAuthenticationResult) {}
                    override fun onGetPhoto(bitmap: Bitmap) {}
                    override fun onAttributes(attributes: UserO365.EXTENSION_ATTRIBUTES) {}
                })
            }
        }

    }
    override fun onStart() {
        super.onStart()
        activity.updateLogs("設定")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the Office 365 callback so a late result no longer reaches this fragment after its
        // view is gone.
        activity.user365.callback = null
        removeObserverLiveData(activity, viewModel.getPushLiveData)
        removeObserverLiveData(activity, viewModel.errorResult)
        removeObserverLiveData(activity, viewModel.getUpdatePushLiveData)
        _binding = null
    }
}
