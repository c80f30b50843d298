/*
 * Builds the app's home screen: the user's photo and profile, the bell icon, a short news list
 * with taxonomy chips, up to eight favourite functions in a grid, and the tab bar and action
 * buttons that open other fragments through MainActivity. onViewCreated starts the photo, login,
 * news, function and message requests and registers LiveData observers with the activity passed as
 * owner. Those observers fill the views when results arrive. onDestroyView removes every one of
 * them, detaches the callbacks and clears the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.microsoft.identity.client.IAuthenticationResult
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterMainMenuNews
import tw.edu.belnonia.act.Adapter.AdapterMainMenuTaxonomy
import tw.edu.belnonia.act.Adapter.GridAdapterMainMenu
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.AllFuctionsViewModel
import tw.edu.belnonia.act.ViewModel.AllFunctionsData
import tw.edu.belnonia.act.ViewModel.LoginViewModel
import tw.edu.belnonia.act.ViewModel.MessageViewModel
import tw.edu.belnonia.act.ViewModel.NewsViewModel
import tw.edu.belnonia.act.databinding.FragmentMainMenuBinding

/**
 * MainMenu頁面
 */
class  MainMenu : Fragment() {
    // region 成員變數
    private var _binding: FragmentMainMenuBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; onDestroyView
     * sets _binding back to null.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated by casting the host activity, so onStart and every listener depend
     * on that having run first.
     */
    private lateinit var activity: MainActivity                     // Activity
    /**
     * Replaced with a new instance on every setNews call; other code checks isInitialized because
     * a refresh can come before the first news result.
     */
    private lateinit var adapter: AdapterMainMenuNews        // RecyclerView Adapter
    /**
     * Created on first access and scoped to this fragment; supplies runApi, getResult, errorResult
     * and authTokenExpired for the news list.
     */
    protected val viewModel by lazy {                                      // NewsViewModel
        ViewModelProvider(this).get(NewsViewModel::class.java)
    }
    /**
     * Used only to refill the profile when the stored department or name is empty.
     */
    protected val loginViewModel by lazy {                                 // LoginViewModel
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }
    /**
     * Supplies the function list from which the favourite grid is built.
     */
    protected val allFunctionsViewModel by lazy {                          // AllFuctionsViewModel
        ViewModelProvider(this).get(AllFuctionsViewModel::class.java)
    }
    /**
     * Supplies the message list that decides which bell icon is shown.
     */
    protected val messageViewModel by lazy {                               // MessageViewModel
        ViewModelProvider(this).get(MessageViewModel::class.java)
    }
    /**
     * Taxonomy title of the last tapped chip; stays empty until the user taps one and is handed to
     * News by the view-more button.
     */
    private var selectNewsTaxonomy = ""                              // 目前選擇的最新消息類型
    // endregion

    /**
     * 創建頁面
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return 頁面視圖
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentMainMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 完全加載後初始化
     *
     * @param view 當前視圖
     * @param savedInstanceState Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity.
        this.activity = getActivity() as MainActivity

        // 設置TabBar
        setTabbar()
        // 初始化數據
        initData()

        // 照片
        if (UserSetting.getO365Photo(activity) == null) {
            // With no cached photo, a fetch is started; the bitmap comes back through onGetPhoto
            // in the callback set below.
            this.activity.user365.getPhoto(activity)
        } else {
            // A cached photo is drawn immediately, cropped to a circle.
            Glide.with(activity).load(UserSetting.getO365Photo(activity)).circleCrop()
                .into(binding.photo)
        }

        // 照片結果監聽
        activity.user365.callback = (object : UserO365.Callback {
            override fun onAttributes(extension: UserO365.EXTENSION_ATTRIBUTES) {}
            // Loads the bitmap on the main looper; _binding?.let skips the load if the view was
            // destroyed before the post ran.
            override fun onGetPhoto(bmp: Bitmap) {
                Handler(Looper.getMainLooper()).post {
                    _binding?.let { Glide.with(activity).load(bmp).circleCrop().into(it.photo) }
                }
            }

            override fun onLogin(authenticationResult: IAuthenticationResult) {}
            override fun onLogout() {}
            // Errors show a dialog with an empty title and the error text as its message, posted
            // to the main looper.
            override fun onError(e: String?) {
                // 錯誤顯示
                Handler(Looper.getMainLooper()).post {
                    AlertDialog.Builder(requireContext())
                        .setTitle("")
                        .setMessage(e)
                        .setPositiveButton(getString(R.string.confirm)) { di, _ -> di.dismiss() }
                        .show()
                }
            }
        })

        // 取得登入資訊
        if ((UserSetting.getDepartment(activity) == "") || (UserSetting.getName(activity) == "")) {
            // A login call with the stored account and an empty second argument runs only when
            // department or name is empty, to refill the profile.
            loginViewModel.runLogin(UserSetting.getAccount(activity), "")
        }

        // 登入結果監聽
        observeLiveData(activity,loginViewModel.getLoginResult) {
            // 使用者資訊設置
            UserSetting.setName(activity, it.P_Name)
            // Result fields are saved to UserSetting first and then read back for display, so the
            // views always show the stored values.
            UserSetting.setStudentID(activity, it.P_StudentID)
            UserSetting.setDepartment(activity, it.P_Dept)
            UserSetting.setBarcode(activity, it.Barcode)
            UserSetting.setQRCode(activity, it.QRCode)
            // 顯示使用者資訊
            binding.department.text = UserSetting.getDepartment(activity)
            binding.name.text = UserSetting.getName(activity)
            binding.number.text = UserSetting.getAccount(activity)

            // Guest users get a blank number even though an account is stored.
            if(UserSetting.getGuest(activity)) binding.number.text = ""
        }

        // 顯示使用者資訊
        binding.department.text = UserSetting.getDepartment(activity)
        // Stored values are shown at once; the login observer above overwrites them if a login
        // result arrives.
        binding.name.text = UserSetting.getName(activity)
        binding.number.text = UserSetting.getAccount(activity)

        if(UserSetting.getGuest(activity)) binding.number.text = ""

        // 設定
        binding.actionBarBtnSetting.setOnClickListener {
            val fragment = Setting()
            activity.pushView(fragment, "Setting")
        }

        // 通知
        binding.actionBarBtnNotification.setOnClickListener {
            val fragment = Message()
            activity.pushView(fragment, "Message")
        }

        // SOS
        binding.actionBarBtnSos.setOnClickListener {
            val fragment = SchoolSafty()
            activity.pushView(fragment, "SchoolSafty")
        }

        // QRCode
        binding.qrcode.setOnClickListener {
            // 訪客模式登出
            if (UserSetting.getGuest(activity)) {
                // In guest mode this button leaves guest mode and goes to login instead of opening
                // the student card.
                UserSetting.setGuest(activity, false)
                activity.goToLoginActivity()
                return@setOnClickListener
            }

            val fragment = StudentCard()
            activity.pushView(fragment, "StudentCard")
        }

        // 查看最新消息
        binding.viewMore.setOnClickListener {
            val fragment = News()
            // News receives the current taxonomy, and its reload callback redraws this list, for
            // example after items are marked read.
            fragment.selectNewsTaxonomy = selectNewsTaxonomy
            fragment.callback = (object : News.NewsCallback {
                override fun OnReloadNews() {
                    // 刷新最新消息
                    if (::adapter.isInitialized) adapter.notifyDataSetChanged()
                }
            })

            activity.pushView(fragment, "News")
        }

        // One loading dialog covers the requests below; only the news result or news error
        // observers in initData dismiss it.
        activity.showLoadingDialog()
        // 新聞清單讀取
        viewModel.runApi()
        // 功能清單讀取
        allFunctionsViewModel.runGetAllFunctions()

        // 取得訊息已讀清單
        observeLiveData(activity,activity.newsReadLiveData) {
            // A change to the read list redraws the news rows so read state updates.
            if (::adapter.isInitialized) adapter.notifyDataSetChanged()
        }

        // Message list request; its result only switches the bell icon.
        messageViewModel.runMessageList()

        // 取得訊息清單
        observeLiveData(activity,messageViewModel.getMessageResult) {
            // 顯示訊息鈴鐺動畫
            var isAnim = false
            // Read ids are stored as a JSON string array; an empty string leaves isAnim false, so
            // the plain bell is shown.
            var readList = UserSetting.getMessageRead(activity)

            if(readList != "")
            {
                val type = object : TypeToken<List<String>>() {}.type
                val readLits: List<String>? = Gson().fromJson<List<String>>(readList, type)

                // Each group holds a "list" of maps with "dataID". With read ids ["a","b"], a
                // message with dataID "c" sets isAnim and shows notification_new. break leaves
                // only the inner loop.
                for (i in 0 until it.size) {
                    val readItem = it[i]
                    val messageList = readItem["list"] as? List<Any?> ?: emptyList()

                    for (j in 0 until messageList.size) {
                        val messageInfo = messageList[j] as? HashMap<String, Any> ?: HashMap()

                        if (!readLits!!.contains(messageInfo["dataID"])) {
                            isAnim = true
                            break
                        }
                    }
                }
            }

            if(isAnim) binding.actionBarBtnNotification.setImageResource(R.drawable.notification_new)
            else binding.actionBarBtnNotification.setImageResource(R.drawable.notification)
        }

        // 要求登入
        observeLiveData(activity,viewModel.authTokenExpired) {
            // An expired token from any of the three view models sends the user to the leading
            // activity.
            activity.goToLeadingActivity()
        }

        observeLiveData(activity,messageViewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }

        observeLiveData(activity,allFunctionsViewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    /**
     * 頁面加載完全後執行
     */
    override fun onStart() {
        super.onStart()
        // Logs a visit to the home page each time the fragment starts.
        activity.updateLogs("首頁")
    }

    /**
     * 初始化數據
     */
    private fun initData() {
        // 取得最新消息列表資訊
        observeLiveData(activity,viewModel.getResult) {
            // Dismisses the dialog shown in onViewCreated when the news result arrives.
            activity.dismissLoadingDialog()

            // 取得一般最新消息列表
            if (it.isNotEmpty() && it[0] != null) {
                // The first taxonomy's list is shown by default, matching current_position = 0 on
                // the chip adapter.
                setNews(it[0]["list"] as? ArrayList<HashMap<String, String>> ?: ArrayList<HashMap<String, String>>())
            }

            // 設置類型
            val adapterTaxonomy =
                AdapterMainMenuTaxonomy(requireContext(), it).apply {
                    // Marks the first chip as current, the one whose news setNews just showed.
                    current_position = 0
                    callback = (object : AdapterMainMenuTaxonomy.AdapterCallback {
                        override fun OnClick(hashMap: HashMap<String, Any>) {
                            // Taps on entries without a "list" are ignored; otherwise the title is
                            // kept for the view-more button and its news replaces the shown rows.
                            if (hashMap["list"] != null) {
                                val newsList = hashMap["list"] as? ArrayList<HashMap<String, String>> ?: ArrayList<HashMap<String, String>>()
                                selectNewsTaxonomy = hashMap["title"].toString()
                                setNews(newsList)
                            }
                        }
                    })
                }

            // 設置到RecyclerView
            binding.recyclerviewTaxonomy.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The chips scroll horizontally in one row.
            binding.recyclerviewTaxonomy.itemAnimator = DefaultItemAnimator()
            binding.recyclerviewTaxonomy.adapter = adapterTaxonomy
        }

        // 取得最新消息列表資訊失敗
        observeLiveData(activity,viewModel.errorResult) {
            activity.dismissLoadingDialog()

            // The error text becomes the dialog title, with an empty message.
            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { di, _ -> di.dismiss() }
                .show()
        }

        // 取得全部功能清單結果
        observeLiveData(activity,allFunctionsViewModel.getAllFunctionsResult) { allList ->
            // 功能清單排序
            val sortedList = allList.sortedBy { it.sort.toInt() }
            // Functions are ordered by the numeric value of sort before favourites are picked.
            val menuList = ArrayList<AllFunctionsData >()

            // 排序後取得各資料夾裡的常用功能
            for (item in sortedList) {
                // A favourite item is added before its favourite folders, and the cap of 8 is
                // checked at both levels. With 7 entries, a favourite item becomes the 8th and its
                // folder loop stops at once.
                if (menuList.size >= 8) break
                if (item.IsFavorite) menuList.add(item)

                for (folder in item.folder) {
                    if (menuList.size >= 8) break

                    if (folder.IsFavorite)
                        menuList.add(folder)
                }
            }

            // 設置GridAdapterMainMenu
            val adapterMenu =
                GridAdapterMainMenu(activity, menuList).apply {
                    callback = (object : GridAdapterMainMenu.AdapterCallback {
                        override fun OnClick(data: AllFunctionsData ) {
                            activity.onClickFeatures(data)
                        }
                    })
                }

            // Four columns, so the at most eight favourites fill up to two rows.
            binding.recyclerviewMenu.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerviewMenu.itemAnimator = DefaultItemAnimator()
            binding.recyclerviewMenu.adapter = adapterMenu
        }
    }

    /**
     * 設置TabBar
     */
    private fun setTabbar() {
        // 首頁
        binding.tabBtn1.setOnClickListener {
        }

        // CGU
        binding.tabBtn2.setOnClickListener {
            // 訪客模式登出
            if (UserSetting.getGuest(activity)) {
                // Guest mode is left here too; guests go to login instead of the CGU page.
                UserSetting.setGuest(activity, false)
                activity.goToLoginActivity()
                return@setOnClickListener
            }

            val fragment = ActionCgu()
            activity.replaceView(fragment, "ActionCgu")
        }

        // 表單
        binding.tabBtn3.setOnClickListener {
            // 全部表單
            val builder = CustomTabsIntent.Builder()
            // Opens a fixed portal page in a Custom Tab instead of a fragment.
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(activity, Uri.parse("https://portal.example/flow/"))
        }

        // 功能
        binding.tabBtn4.setOnClickListener {
            // Shows the full function list that the home grid's favourites come from.
            val fragment = AllFunctions()
            activity.replaceView(fragment, "AllFunctions")
        }

        // 掃描
        binding.floatingBtn.setOnClickListener {
            val fragment = Scanner()
            activity.pushView(fragment, "Scanner")
        }
    }

    /**
     * 設置最新消息
     *
     * @param list 新聞資料集
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setNews(list: ArrayList<HashMap<String, String>>) {
        // Keeps at most the first four items: 6 in gives 4 rows, 2 in gives 2, and an empty list
        // gives an empty adapter.
        val newsList = ArrayList<HashMap<String, String>>()
        var newsQuantity = 4

        // 頂部新聞顯示數量
        for (item in list) {
            newsList.add(item)
            newsQuantity--
            if (newsQuantity == 0) break
        }

        // 設置最新消息
        adapter = AdapterMainMenuNews(activity, newsList).apply {
            callback = (object : AdapterMainMenuNews.AdapterCallback {
                override fun OnClick(hashMap: HashMap<String, String>) {
                    val fragment = NewsDetail()
                    // The detail page gets the tapped row's map and the localized news title.
                    fragment.dataHashMap = hashMap
                    fragment.title = getString(R.string.news)
                    activity.pushView(fragment, "NewsDetail")
                }

                // Long press does nothing on the home list.
                override fun OnLongClick(hashMap: HashMap<String, String>) {}
            })
        }

        // 設置到RecyclerView
        binding.recyclerviewList.layoutManager = LinearLayoutManager(activity)
        binding.recyclerviewList.itemAnimator = DefaultItemAnimator()
        binding.recyclerviewList.adapter = adapter
    }

    /**
     * 移除當前頁面
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this fragment's callback so later photo or error results no longer reach it.
        activity.user365.callback = null
        if (::adapter.isInitialized) adapter.callback = null

        // Removes each LiveData observer registered in onViewCreated and initData, all nine of
        // them, since they were attached with the activity as owner.
        removeObserverLiveData(activity,activity.newsReadLiveData)
        removeObserverLiveData(activity,viewModel.getResult)
        removeObserverLiveData(activity,viewModel.errorResult)
        removeObserverLiveData(activity,allFunctionsViewModel.getAllFunctionsResult)
        removeObserverLiveData(activity,messageViewModel.getMessageResult)
        removeObserverLiveData(activity,loginViewModel.getLoginResult)
        removeObserverLiveData(activity,viewModel.authTokenExpired)
        removeObserverLiveData(activity,allFunctionsViewModel.authTokenExpired)
        removeObserverLiveData(activity,messageViewModel.authTokenExpired)

        // Cleared last, after observers and callbacks that could touch views are gone.
        _binding = null
    }
}
