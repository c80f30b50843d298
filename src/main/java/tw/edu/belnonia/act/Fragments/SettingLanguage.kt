/*
 * Lets the user choose between Chinese and English, and saves the choice once VersionViewModel
 * reports the update. Tapping a row only swaps the two checkbox images and records a pending lang
 * and area. The confirm button sends the push flag and a region code. The LiveData observer then
 * writes the pending values to UserSetting and tells MainActivity and EventBus to refresh.
 * onViewCreated must run before onStart, since it assigns the activity that onStart uses.
 */
package tw.edu.belnonia.act.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import org.greenrobot.eventbus.EventBus

import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.ViewModel.VersionViewModel
import tw.edu.belnonia.act.databinding.FragmentSettingLanguageBinding

class SettingLanguage : Fragment() {

    private var _binding: FragmentSettingLanguageBinding? = null

    private lateinit var activity: MainActivity

    /**
     * These are only defaults; onViewCreated replaces both with the stored values before any tap.
     */
    private var lang = "zh"
    private var area = "TW"

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    //ViewModel
    protected val viewModel: VersionViewModel by lazy {
        ViewModelProvider(this).get(VersionViewModel::class.java)
    }

    var isPush = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSettingLanguageBinding.inflate(inflater, container, false)
        val root: ConstraintLayout = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity = getActivity() as MainActivity

        lang = UserSetting.getLanguage(activity)
        area = UserSetting.getArea(activity)

        binding.actionBarLeftBtn.setOnClickListener ({
            activity.popToPrevious()
        })


        // Only a stored "en" checks English; any other value shows Chinese as selected.
        when(UserSetting.getLanguage(activity)){
            "en"->{
                binding.imgEnglish.setImageResource(R.drawable.checkbox_active)
                binding.imgChinese.setImageResource(R.drawable.checkbox)
            }
            else->{
                binding.imgEnglish.setImageResource(R.drawable.checkbox)
                binding.imgChinese.setImageResource(R.drawable.checkbox_active)
            }

        }


        binding.layoutChinese.setOnClickListener({
            binding.imgEnglish.setImageResource(R.drawable.checkbox)
            binding.imgChinese.setImageResource(R.drawable.checkbox_active)
            lang = "zh"
            area= "TW"
        })
        binding.layoutEnglish.setOnClickListener({
            binding.imgEnglish.setImageResource(R.drawable.checkbox_active)
            binding.imgChinese.setImageResource(R.drawable.checkbox)
            lang = "en"
            area = "US"
        })



        binding.bottonConfirm.setOnClickListener({
            // The push flag becomes "1" or "0". The region sent is "TW" for zh and "EN" otherwise,
            // so choosing English sends "EN" while the saved area is "US".
            viewModel.runUpdatePush(if(isPush)"1" else "0", if(lang=="zh")"TW" else "EN")
        })

        // Pending values are saved only when the update LiveData emits, so leaving without that
        // emission keeps the old language.
        observeLiveData(viewLifecycleOwner, viewModel.getUpdatePushLiveData) {
            UserSetting.setLanguage(activity, lang)
            UserSetting.setArea(activity, area)


            val eventBus = EventBus.getDefault()

            activity.onEvent("EVENT_REFRESH_LANGUAGE")

            eventBus.post(Unit)
        }

    }


    override fun onStart() {
        super.onStart()
        activity.updateLogs("設定")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view; binding must not be read after this.
        _binding = null
    }

}
