/*
 * Shows one item passed in from the list screen. The caller sets dataHashMap before pushing the
 * fragment, and onViewCreated copies its "file", "startDate" and "content" values into the action
 * bar title, the heading, the date and the body text. The back button returns to the previous
 * screen.
 */
package tw.edu.belnonia.act.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import java.util.HashMap

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.databinding.FragmentSchoolSaftyDetailBinding

class SchoolSaftyDetail : Fragment() {

    private var _binding: FragmentSchoolSaftyDetailBinding? = null
    private lateinit var activity: MainActivity
    /**
     * Must be filled before the view is created. A missing key leaves the matching text empty,
     * because setText then receives null.
     */
    var dataHashMap: HashMap<String, String> = HashMap()

    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSchoolSaftyDetailBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity = getActivity() as MainActivity
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }
        // The "file" value serves as both the action bar title and the heading.
        binding.textActionBarTitle.text = dataHashMap["file"]
        binding.textTitle.text = dataHashMap["file"]
        binding.textDate.text = dataHashMap["startDate"]
        binding.textContent.text = dataHashMap["content"]
    }

    override fun onStart() {
        super.onStart()
        // Logs this screen's name each time the fragment starts.
        activity.updateLogs("友善校園詳情")
    }
}
