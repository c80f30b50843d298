/*
 * Shows a keyword entry screen over MainActivity and hands the typed text to the caller.
 * onViewCreated focuses the field, shows the keyboard and wires three triggers. Each trigger hides
 * the keyboard, asks the activity to pop back and passes the text to searchCallback. The caller
 * sets editor_hint and callback as plain properties before the view is created.
 */
package tw.edu.belnonia.act.Fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.databinding.FragmentSearchBinding

class Search : Fragment() {
    private var _binding: FragmentSearchBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    private lateinit var activity: MainActivity
    /**
     * Read only once in onViewCreated, so it must be set before the view is created; an empty
     * value keeps the layout's own hint.
     */
    var editor_hint:String = ""
    var callback: searchCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = getActivity() as MainActivity

        binding.frameSearch.setOnClickListener {
            activity.hideKeyboard()
            activity.popToPrevious()
            callback?.OnClick(binding.editKeywords.text.toString())
        }
        binding.content.setOnClickListener {
            activity.hideKeyboard()
            activity.popToPrevious()
            callback?.OnClick(binding.editKeywords.text.toString())
        }

        binding.editKeywords.setOnKeyListener{ view, keyCode, event ->
            println("123445")
            // Only the key-down of Enter is consumed, and it goes through frameSearch's click
            // handler so that Enter submits exactly like a tap; the key-up and every other key
            // return false and reach the field as usual.
            if ((event.action == KeyEvent.ACTION_DOWN)&&(keyCode == KeyEvent.KEYCODE_ENTER)) {
                binding.frameSearch.callOnClick()
                return@setOnKeyListener true
            }
            else return@setOnKeyListener false
        }
        if (editor_hint != "") binding.editKeywords.hint = editor_hint

        if (binding.editKeywords.requestFocus()) {
            activity.showKeyboard(binding.editKeywords)

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    interface searchCallback {
        fun OnClick(search : String)
    }
}
