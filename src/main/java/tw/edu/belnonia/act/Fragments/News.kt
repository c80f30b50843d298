/*
 * Shows a news screen with a horizontal row of taxonomy tabs above a vertical list of news items,
 * both filled from the taxonomy list that NewsViewModel delivers after runApi. onViewCreated shows
 * a loading dialog and starts the request. setNewsTaxonomy then observes the result and error
 * streams, selects the tab whose title equals selectNewsTaxonomy (or the first tab), and hands
 * that tab's list to setNews, which builds a new list adapter. Every observer is registered
 * through MainActivity.observeLiveData, and onDestroyView passes the same four LiveData objects to
 * removeObserverLiveData.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterMainMenuNews
import tw.edu.belnonia.act.Adapter.AdapterMainMenuTaxonomy
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.NewsViewModel
import tw.edu.belnonia.act.databinding.FragmentNewsBinding

class News : Fragment() {

    private var _binding: FragmentNewsBinding? = null
    private lateinit var mainActivity: MainActivity

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    private var adapter: AdapterMainMenuNews? = null
    var callback: NewsCallback? = null
    protected val viewModel: NewsViewModel by lazy {
        ViewModelProvider(this)[NewsViewModel::class.java]
    }

    /**
     * Matched against each taxonomy map's "title" when the result arrives, so it must be set
     * before then. An empty value skips matching and the first tab is used.
     */
    var selectNewsTaxonomy: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = activity as MainActivity

        binding.actionBarLeftBtn.setOnClickListener {
            mainActivity.popToPrevious()
        }
        // The dialog is dismissed by either the getResult or the errorResult observer, whichever
        // fires.
        mainActivity.showLoadingDialog()
        viewModel.runApi()
        setNewsTaxonomy()


        // Rebinds every row of the current list when newsReadLiveData emits. Before the first
        // setNews call the adapter is null and nothing happens.
        mainActivity.observeLiveData(mainActivity.newsReadLiveData) {
            adapter?.notifyDataSetChanged()
        }

        mainActivity.observeLiveData(viewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }
    }


    override fun onStart() {
        super.onStart()
        mainActivity.updateLogs("最新消息")
    }

    fun setNewsTaxonomy() {
        mainActivity.observeLiveData(viewModel.getResult) { taxonomy ->
            mainActivity.dismissLoadingDialog()

            var selectPosition = 0
            var hasSelectTaxonomy = false

            // Example: titles [A, B, C] with selectNewsTaxonomy "B" show B's list and set
            // selectPosition to 1. With no match, selectPosition stays 0.
            loop@ for (i in taxonomy.indices) {
                val map = taxonomy[i]
                // A missing title becomes the string "null" through toString().
                if (selectNewsTaxonomy != "" && map["title"].toString() == selectNewsTaxonomy) {
                    @Suppress("UNCHECKED_CAST")
                    setNews(taxonomy[i]["list"] as? ArrayList<HashMap<String, String>> ?: arrayListOf())
                    selectPosition = i
                    hasSelectTaxonomy = true
                    break@loop
                }
            }

            // Fallback to the first tab when nothing matched. An empty taxonomy leaves the news
            // list untouched.
            if (!hasSelectTaxonomy && taxonomy.isNotEmpty() && taxonomy[0] != null) {
                @Suppress("UNCHECKED_CAST")
                setNews(taxonomy[0]["list"] as? ArrayList<HashMap<String, String>> ?: arrayListOf())
            }

            val newsTaxonomyAdapter = AdapterMainMenuTaxonomy(requireContext(), taxonomy)
            // Keeps the tab marked by the adapter in step with the list shown above.
            newsTaxonomyAdapter.current_position = selectPosition
            newsTaxonomyAdapter.callback =
                object : AdapterMainMenuTaxonomy.AdapterCallback {
                    override fun OnClick(hashMap: HashMap<String, Any>) {
                        // A tab with no "list" entry leaves the previously shown news in place.
                        if (hashMap["list"] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val items = hashMap["list"] as? ArrayList<HashMap<String, String>> ?: arrayListOf()
                            setNews(items)
                        }
                    }
                }

            val layoutManager1 =
                LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false)
            binding.recyclerviewTaxonomy.layoutManager = layoutManager1
            val defaultItemAnimator1 = DefaultItemAnimator()
            binding.recyclerviewTaxonomy.itemAnimator = defaultItemAnimator1
            binding.recyclerviewTaxonomy.adapter = newsTaxonomyAdapter
        }

        mainActivity.observeLiveData(viewModel.errorResult) {
            mainActivity.dismissLoadingDialog()

            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(
                    getString(R.string.confirm)
                ) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    fun setNews(items: ArrayList<HashMap<String, String>>) {
        // Each call replaces the adapter, so the field always refers to the list on screen, which
        // the newsReadLiveData observer refreshes.
        adapter = AdapterMainMenuNews(mainActivity, items)
        adapter!!.callback =
            object : AdapterMainMenuNews.AdapterCallback {
                // Opens a NewsDetail for the tapped item, passing that item's map unchanged.
                override fun OnClick(hashMap: HashMap<String, String>) {
                    val newsDetail = NewsDetail()
                    newsDetail.title = getString(R.string.news)
                    newsDetail.dataHashMap = hashMap
                    mainActivity.pushView(newsDetail, "NewsDetail")
                }

                // Long presses are deliberately ignored.
                override fun OnLongClick(hashMap: HashMap<String, String>) {
                }
            }
        val layoutManager1 = LinearLayoutManager(mainActivity)
        binding.recyclerviewList.layoutManager = layoutManager1
        val defaultItemAnimator1 = DefaultItemAnimator()
        binding.recyclerviewList.itemAnimator = defaultItemAnimator1
        binding.recyclerviewList.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs on every view teardown, before the observers are detached.
        callback?.OnReloadNews()
        adapter?.callback = null

        mainActivity.removeObserverLiveData(mainActivity.newsReadLiveData)
        mainActivity.removeObserverLiveData(viewModel.getResult)
        mainActivity.removeObserverLiveData(viewModel.errorResult)
        mainActivity.removeObserverLiveData(viewModel.authTokenExpired)

        // Released last because the steps above still go through mainActivity and the view model,
        // not through the views.
        _binding = null
    }

    /**
     * Implemented by whatever object assigns callback. It is told each time this view is
     * destroyed.
     */
    interface NewsCallback {
        fun OnReloadNews()
    }

}
