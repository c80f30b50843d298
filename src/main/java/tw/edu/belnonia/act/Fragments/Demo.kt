/*
 * Shows a simple screen with a back button that returns to the previous screen and a button that
 * opens the subjects information screen. Both use MainActivity's navigation methods, and the
 * binding exists only while the view does.
 */
package tw.edu.belnonia.act.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.databinding.FragmentDemoBinding

class Demo : Fragment() {
    private var _binding: FragmentDemoBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding: FragmentDemoBinding
        get() = _binding!!

    private lateinit var activity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentDemoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the host is MainActivity and fails with ClassCastException otherwise.
        activity = getActivity() as MainActivity

        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        binding.btnSubjectsInfomation.setOnClickListener {
            var next = SubjectsInfomation()
            activity.pushView(next, "SubjectsInfomation")
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the inflated views are not kept after the view is destroyed.
        _binding = null
    }
}
