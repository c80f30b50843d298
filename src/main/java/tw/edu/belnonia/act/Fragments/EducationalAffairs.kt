/*
 * Shows the educational-affairs screen and wires its bottom tab bar so that each tab hands the
 * host MainActivity a navigation request. The view binding exists only between onCreateView and
 * onDestroyView. The activity reference is set in onViewCreated, so onStart and every tab listener
 * depend on that order.
 */
package tw.edu.belnonia.act.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.databinding.FragmentEducationalAffairsBinding

class EducationalAffairs : Fragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView, so reading binding outside the view's
     * lifetime throws at the !! check.
     */
    private var _binding: FragmentEducationalAffairsBinding? = null
    private val binding get() = _binding!!
    /**
     * Cast from the host in onViewCreated, so a host that is not a MainActivity fails with a cast
     * error there.
     */
    private lateinit var activity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEducationalAffairsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = getActivity() as MainActivity
        setTabbar()
    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("")
    }

    /**
     * Only registers listeners, and nothing navigates until a button is tapped. The third tab
     * builds a fresh EducationalAffairs instead of reusing this instance.
     */
    fun setTabbar(){
        binding.tabBtn1.setOnClickListener {
            activity.goToRoot()
        }
        binding.tabBtn2.setOnClickListener {
            // Guests are sent to the login screen instead of the action page
            if(UserSetting.getGuest(activity)){
                // The stored guest flag is set back to false before the switch to login, not after
                // it.
                UserSetting.setGuest(activity, false)
                activity.goToLoginActivity()
            }else{
                val cgu = ActionCgu()
                activity.replaceView(cgu,"ActionCgu")
            }
        }
        binding.tabBtn3.setOnClickListener {
            val affairs = EducationalAffairs()
            activity.replaceView(affairs,"EducationalAffairs")
        }
        binding.tabBtn4.setOnClickListener {
            val functions = AllFunctions()
            activity.replaceView(functions,"AllFunctions")
        }
        binding.floatingBtn.setOnClickListener {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
