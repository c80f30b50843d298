/*
 * Shows a semester picker and a result list for the chosen semester. When the view is created, it
 * installs an empty list, shows the loading dialog and asks TermListViewModel for the terms. When
 * the terms arrive they fill the spinner, and each selection shows the loading dialog again and
 * asks ResultInquiryViewModel for that term's results. New results replace the list adapter and
 * close the dialog, errors close it and show an alert, and an expired-login signal from either
 * view model calls MainActivity.goToLeadingActivity. onDestroyView removes every observer
 * registered here before dropping the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterResultInquiry
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.ResultInquiryViewModel
import tw.edu.belnonia.act.ViewModel.TermListViewModel
import tw.edu.belnonia.act.databinding.FragmentResultInquiryBinding

class ResultInquiry : Fragment() {
    private var _binding: FragmentResultInquiryBinding? = null
    protected val viewModel: ResultInquiryViewModel by lazy {
        ViewModelProvider(this)[ResultInquiryViewModel::class.java]
    }
    protected val termListViewModel: TermListViewModel by lazy {
        ViewModelProvider(this)[TermListViewModel::class.java]
    }

    /**
     * Valid only from onCreateView until onDestroyView sets _binding to null; reading it outside
     * that span throws.
     */
    private val binding get() = _binding!!
    internal lateinit var activity: MainActivity

    /**
     * Read once in onViewCreated, so it must be set before the view is created; later changes do
     * not reach the action bar.
     */
    var titleStr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentResultInquiryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails if the fragment is hosted by any activity other than MainActivity.
        activity = getActivity() as MainActivity

        binding.actionText.text = titleStr
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        // RecyclerView 的 listener
        observeLiveData(activity, viewModel.getResult)
        { resultList ->
            val result = AdapterResultInquiry(requireContext(), resultList)

            // RecyclerView 的 CallBack
            result.callback = (object: AdapterResultInquiry.AdapterCallback {
                override fun OnClick(hashMap: HashMap<String, String>) {
                }
            })

            // RecyclerView 處理
            val layoutManager = LinearLayoutManager(activity)
            binding.recyclerviewList.layoutManager = layoutManager
            binding.recyclerviewList.itemAnimator = DefaultItemAnimator()
            // Each result delivery builds a fresh adapter instead of updating the old one, so the
            // list is fully replaced for every term.
            binding.recyclerviewList.adapter = result

            // Closes the dialog that onItemSelected opened before requesting this term's results.
            activity.dismissLoadingDialog()
        }


        // 錯誤訊息的 listener
        observeLiveData(activity, viewModel.errorResult)
        {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(
                    getString(R.string.confirm),
                    { dialogInterface: DialogInterface, i: Int ->
                        dialogInterface.dismiss()
                    }).show()
        }

        // Gives the list an empty adapter and a layout manager so it is set up before any result
        // arrives.
        setRecyclerview()
        activity.showLoadingDialog()
        // The showLoadingDialog just above is closed by either the term-list result observer or
        // the term-list error observer below.
        termListViewModel.runApi()

        observeLiveData(activity, termListViewModel.getResult)
        { termList ->

            activity.dismissLoadingDialog()

            // ArrayAdapter renders each spinner row from the TermPair's toString.
            val termAdapter: ArrayAdapter<TermListViewModel.TermPair> = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, termList)

            binding.spinnerSemester.adapter = termAdapter
            binding.spinnerSemester.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    activity.showLoadingDialog()
                    // The term's id is sent, not its row position; for example, choosing the third
                    // row sends termList[2].id as a string. The spinner also reports its first row
                    // once the adapter is laid out, so the first term's results load without user
                    // action.
                    viewModel.runApi(termList[position].id.toString())
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}

            }

        }

        // 錯誤訊息的 listener
        observeLiveData(activity, termListViewModel.errorResult)
        {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(
                    getString(R.string.confirm),
                    { dialogInterface: DialogInterface, i: Int ->
                        dialogInterface.dismiss()
                    }).show()
        }

        // 登入逾時的 listener
        observeLiveData(activity, viewModel.authTokenExpired)
        {
            // Both view models send an expired login to the same place, so either request failing
            // on authentication leaves this screen.
            activity.goToLeadingActivity()
        }

        // 登入逾時的 listener
        observeLiveData(activity, termListViewModel.authTokenExpired)
        {
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start of the fragment, not only the first, so returning to this screen logs
        // again.
        activity.updateLogs("成績查詢")
    }

    fun setRecyclerview(){
        val resultList = ArrayList<HashMap<String, String>>()

        val result = AdapterResultInquiry(requireContext(), resultList)

        // RecyclerView 的 CallBack
        result.callback = (object: AdapterResultInquiry.AdapterCallback {
            override fun OnClick(hashMap: HashMap<String, String>) {
            }
        })

        // RecyclerView 處理

        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerviewList.layoutManager = layoutManager
        binding.recyclerviewList.itemAnimator = DefaultItemAnimator()
        binding.recyclerviewList.adapter = result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers were registered with the activity rather than the view, so they are
        // removed here explicitly; the binding they write to is cleared right after.
        removeObserverLiveData(activity, viewModel.getResult)
        removeObserverLiveData(activity, viewModel.errorResult)
        removeObserverLiveData(activity, termListViewModel.getResult)
        removeObserverLiveData(activity, termListViewModel.errorResult)

        removeObserverLiveData(
            activity,
            viewModel.authTokenExpired
        )

        removeObserverLiveData(
            activity,
            termListViewModel.authTokenExpired
        )

        // Comes after the observer removals; any access through binding from here on throws.
        _binding = null
    }
}
