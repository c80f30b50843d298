/*
 * Loads college and department lists, course lists, course details and venue course data from one
 * encrypted JSON endpoint, and adds or removes a course for the signed-in account, exposing
 * results and errors through LiveData. Each run method calls updateAuthCodeToken, builds a
 * parameter map, wraps it with RequestObject.getRequest under an action name, encrypts it and
 * enqueues it through a freshly built ApiService. Each callback decrypts and parses the reply,
 * calls setAuthTokenExpired on status 5, and posts any server message to that call's own error
 * LiveData. Otherwise it maps status 1 replies into models. Message language and list keys are
 * chosen by the stored user language at the moment the reply arrives, not when the request is
 * sent.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tw.edu.belnonia.act.ApiObject.ApiService
import tw.edu.belnonia.act.ApiObject.ApiServieBuilder
import tw.edu.belnonia.act.ApiObject.RequestObject
import tw.edu.belnonia.act.Extension.toMap
import tw.edu.belnonia.act.Objects.Cryptor
import tw.edu.belnonia.act.Objects.ObjectCheck
import tw.edu.belnonia.act.Objects.UserSetting

/**
 * The Application is passed to BaseViewModel, and its application context is also kept here for
 * reading the account and language settings.
 */
class SubjectsInfomationViewModel(_application: Application) : BaseViewModel(_application) {

    /**
     * Success holders, one per API call: the college list, the course list, the add or remove
     * outcome map, the single venue course and the single course detail. Keeping them apart lets a
     * screen observe one call without being fired by another call's result.
     */
    private val _getLiveData = MutableLiveData<ArrayList<CollegeSubjectPair>>()
    private val _getCourseListLiveData = MutableLiveData<ArrayList<CourseModel>>()
    private val _getAddRemoveMyCourseLiveData = MutableLiveData<HashMap<String, String>>()
    private val _getGetRentalVenueCourseLiveData = MutableLiveData<CourseModel>()
    private val _getGetCourseDetailLiveData = MutableLiveData<CourseModel>()
    /**
     * Error holders paired with the success holders above. Each takes a display string: the
     * server's message, a fixed network failure text, or a marker such as "No Data".
     * _errorLiveData belongs to runApi.
     */
    private val _errorLiveData = MutableLiveData<String>()
    private val _errorCourseListLiveData = MutableLiveData<String>()
    private val _errorAddRemoveMyCourseLiveData = MutableLiveData<String>()
    private val _errorGetRentalVenueCourseLiveData = MutableLiveData<String>()
    private val _errorGetCourseDetailLiveData = MutableLiveData<String>()

    /**
     * Builds a new ApiService on every call; this class caches no instance.
     */
    private fun getApiService(): ApiService = ApiServieBuilder.build()

    /**
     * Read-only view of the college list. The mutable holder stays private, so only the callbacks
     * below publish to it, through setResult. Every success holder below follows the same
     * read-only property plus private setter pattern.
     */
    val getResult: LiveData<ArrayList<CollegeSubjectPair>>
            get() {
                return _getLiveData
            }
    private fun setResult(value: ArrayList<CollegeSubjectPair>) {
        _getLiveData.value = value
    }

    val getCourseListResult: LiveData<ArrayList<CourseModel>>
        get() {
            return _getCourseListLiveData
        }
    private fun setCourseListResult(value: ArrayList<CourseModel>) {
        _getCourseListLiveData.value = value
    }

    val getAddRemoveMyCourseResult: LiveData<HashMap<String, String>>
        get() {
            return _getAddRemoveMyCourseLiveData
        }
    private fun setAddRemoveMyCourseResult(value: HashMap<String, String>) {
        _getAddRemoveMyCourseLiveData.value = value
    }


    val getGetRentalVenueCourseResult: LiveData<CourseModel>
        get() {
            return _getGetRentalVenueCourseLiveData
        }
    private fun setGetRentalVenueCourseResult(value: CourseModel) {
        _getGetRentalVenueCourseLiveData.value = value
    }


    val getGetCourseDetailResult: LiveData<CourseModel>
        get() {
            return _getGetCourseDetailLiveData
        }
    private fun setGetCourseDetailResult(value: CourseModel) {
        _getGetCourseDetailLiveData.value = value
    }


    val errorResult: LiveData<String>
        get() {
            return _errorLiveData
        }
    /**
     * Unlike the success setters, the error setters are public, so code outside this class can
     * also post a message to these observers.
     */
    fun setErrorResult(value: String) {
        _errorLiveData.value = value
    }

    val errorCourseListResult: LiveData<String>
        get() {
            return _errorCourseListLiveData
        }
    fun setErrorCourseListResult(value: String) {
        _errorCourseListLiveData.value = value
    }

    val errorAddRemoveMyCourseResult: LiveData<String>
        get() {
            return _errorAddRemoveMyCourseLiveData
        }
    fun setErrorAddRemoveMyCourseResult(value: String) {
        _errorAddRemoveMyCourseLiveData.value = value
    }


    val errorGetRentalVenueCourseResult: LiveData<String>
        get() {
            return _errorGetRentalVenueCourseLiveData
        }
    fun setErrorGetRentalVenueCourseResult(value: String) {
        _errorGetRentalVenueCourseLiveData.value = value
    }

    val errorGetCourseDetailResult: LiveData<String>
        get() {
            return _errorGetCourseDetailLiveData
        }
    fun setErrorGetCourseDetailResult(value: String) {
        _errorGetCourseDetailLiveData.value = value
    }

    /**
     * Holds the application context rather than an Activity. It is read when building request
     * parameters and each time a reply's language is chosen.
     */
    private val context: Context = _application.applicationContext

    /**
     * True only when the stored language is exactly "en". Any other value selects the Chinese
     * texts and the _TW lists.
     */
    private fun isEnglish(): Boolean {
        return UserSetting.getLanguage(context) == "en"
    }

    /**
     * Requests the college and department list under action GetChtcollegename with no parameters.
     * It publishes CollegeSubjectPair items to getResult, or a message to errorResult.
     */
    fun runApi() {
        updateAuthCodeToken()

        val apiService = getApiService()

        val params = hashMapOf<String, Any>()

        // RequestObject.getRequest wraps the parameter map with the action name, and the result is
        // encrypted as a string. That text is then sent as a body typed with ApiService.jsonType.
        val requestData = Cryptor.encrypt(RequestObject.getRequest(params, "GetChtcollegename"))

        val request = apiService.getRequest(
            requestData.toRequestBody(
                ApiService.jsonType
            )
        )
        // enqueue runs the call asynchronously. The callbacks use setValue, which relies on
        // Retrofit delivering enqueue callbacks on the Android main thread.
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Retrofit gives a body only for a successful response. When response.body() is
                // null, the network failure text is posted to errorResult.
                response.body()?.let { body ->
                    val json = Cryptor.decrypt(body.string())
                    // A reply that cannot be decrypted is reported with the same text as a network
                    // failure, so the observer sees one message for both cases.
                    if (json == null) {
                        setErrorResult(
                            if (isEnglish())
                                "Failed to Connect to network, Check your connection and try again."
                            else
                                "無法連到網路，請檢查網路連線狀態"
                        )
                        return
                    }
                    val hashMap = json.toMap()
                    // Status 5 ends handling after setAuthTokenExpired(true). Nothing is posted to
                    // any LiveData on this path, so an observer of errorResult sees no change.
                    if (hashMap["StatusCode"] == 5) {
                        setAuthTokenExpired(true)
                        return
                    }

                    // Both messages pass through ObjectCheck.convertToString. The checks below
                    // treat both the text "null" and an empty string as no message.
                    var ErrorMsg = ObjectCheck.convertToString(hashMap["ErrorMsg"])
                    var ErrorMsg_EN = ObjectCheck.convertToString(hashMap["ErrorMsg_EN"])
                    // A server message takes precedence over the status code, so even a status 1
                    // reply that carries ErrorMsg is posted as an error. In English, ErrorMsg_EN
                    // is used unless it is empty; for example, ErrorMsg "A" with ErrorMsg_EN ""
                    // posts "A".
                    if (!(ErrorMsg == "null" || ErrorMsg == "")) {

                        setErrorResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                        return
                    } else {
                        // Fall back to a full stop when the server sends no message
                        if ((ErrorMsg == "" || ErrorMsg == "null") && (ErrorMsg_EN == "" || ErrorMsg_EN == "null")) {
                            ErrorMsg = "。"
                            ErrorMsg_EN = "。"
                        }
                    }

                    // Only status 1 counts as success. Any status other than 1 and 5 that has no
                    // message posts the full stop set above; for example, StatusCode 3 with both
                    // messages empty posts "。" to errorResult.
                    if (hashMap["StatusCode"] == 1) {
                        // A missing or non-map Response becomes an empty map, which leads to an
                        // empty item list rather than an exception.
                        val mapResponse: Map<String, Any?> = if (hashMap["Response"] is Map<*, *>) {
                            (hashMap["Response"] as Map<String, Any?>)
                        } else {
                            mapOf()
                        }

                        // The list key follows the language at reply time: ItemList_EN or
                        // ItemList_TW. A missing key or a non-list value yields an empty list.
                        val mapList = (if (isEnglish()) {
                            mapResponse["ItemList_EN"]
                        } else {
                            mapResponse["ItemList_TW"]
                        } as? List<*>) ?: listOf<Any>()

                        var results = arrayListOf<CollegeSubjectPair>()

                        // Each item becomes a CollegeSubjectPair of DepartmentID, Chtcollegename
                        // and Chtdepname. A missing key becomes the text "null" through toString.
                        mapList.forEach {
                            (it as Map<String, Any>).apply {
                                results.add(
                                    CollegeSubjectPair(
                                        this["DepartmentID"].toString(),
                                        this["Chtcollegename"].toString(),
                                        this["Chtdepname"].toString()
                                    )
                                )
                            }
                        }
                        // An empty list is still published here as an empty ArrayList, unlike
                        // runCourseListApi, which reports No Data instead.
                        setResult(results)
                    } else {

                        setErrorResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                    }
                    body.close()
                } ?: onFailure(call, Throwable())
            }

            // Also reached from onResponse with a placeholder Throwable when the body is null. The
            // Throwable is not read, so both paths post the same network failure text.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(
                    if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                )
            }
        })

    }

    /**
     * Searches courses by term, department and keyword under action GetCourseList_v2. It publishes
     * CourseModel items to getCourseListResult, or a message to errorCourseListResult.
     */
    fun runCourseListApi(termId: Int, departmentId: String, keyword: String) {
        updateAuthCodeToken()

        val apiService = getApiService()

        val params = hashMapOf<String, Any>()
        // termId goes out as an Int, while departmentId and keyword go out as strings.
        params["TermID"] = termId
        params["DepartmentID"] = departmentId
        params["KeyWords"] = keyword

        val requestData = Cryptor.encrypt(RequestObject.getRequest(params, "GetCourseList_v2"))

        val request = apiService.getRequest(
            requestData.toRequestBody(
                ApiService.jsonType
            )
        )
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                // Handling follows runApi: no body posts the network failure text, a status of 5
                // flags the expired token, and a non-empty ErrorMsg is posted first.
                response.body()?.let { body ->
                    val json = Cryptor.decrypt(body.string())
                    if (json == null) {
                        setErrorCourseListResult(
                            if (isEnglish())
                                "Failed to Connect to network, Check your connection and try again."
                            else
                                "無法連到網路，請檢查網路連線狀態"
                        )
                        return
                    }
                    val hashMap = json.toMap()
                    if (hashMap["StatusCode"] == 5) {
                        setAuthTokenExpired(true)
                        return
                    }

                    var ErrorMsg = ObjectCheck.convertToString(hashMap["ErrorMsg"])
                    var ErrorMsg_EN = ObjectCheck.convertToString(hashMap["ErrorMsg_EN"])
                    if (!(ErrorMsg == "null" || ErrorMsg == "")) {
                        setErrorCourseListResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                        return
                    } else {
                        // Fall back to a full stop when the server sends no message
                        if ((ErrorMsg == "" || ErrorMsg == "null") && (ErrorMsg_EN == "" || ErrorMsg_EN == "null")) {
                            ErrorMsg = "。"
                            ErrorMsg_EN = "。"
                        }
                    }

                    // Status and message handling up to here matches runApi, with
                    // errorCourseListResult in place of errorResult. That includes the "。"
                    // fallback for a status other than 1 with no message.
                    if (hashMap["StatusCode"] == 1) {
                        val mapResponse: Map<String, Any?> = if (hashMap["Response"] is Map<*, *>) {
                            (hashMap["Response"] as Map<String, Any?>)
                        } else {
                            mapOf()
                        }

                        System.out.println("runCourseListApi::" + mapResponse)


                        // Courses come from CourseList_EN or CourseList_TW, depending on the
                        // language when the reply arrives.
                        val mapList = (if (isEnglish()) {
                            mapResponse["CourseList_EN"]
                        } else {
                            mapResponse["CourseList_TW"]
                        } as? List<*>) ?: listOf<Any>()

                        var results = arrayListOf<CourseModel>()

                        // Each item's id and name are read from its CourseInfo map under SECTIONID
                        // and P_CourseName, so a missing CourseInfo or key gives the text "null".
                        // AddCourse becomes true only when its string form is exactly "true",
                        // which covers both a boolean true and the string "true".
                        for (i in mapList.indices) {
                            (mapList[i] as Map<String, Any>).apply {
                                // Each nested map falls back to an empty map, and
                                // new_calendar_info to an empty list, when it is absent or of
                                // another type. The as? casts check only the outer collection
                                // type, not the key and value types.
                                results.add(
                                    CourseModel(
                                        (this["CourseInfo"] as? HashMap<String, String>
                                            ?: hashMapOf<String, String>())["SECTIONID"].toString(),
                                        (this["CourseInfo"] as? HashMap<String, String>
                                            ?: hashMapOf<String, String>())["P_CourseName"].toString(),
                                        this["AddCourse"].toString() == "true",
                                        (this["CourseInfo"] as? HashMap<String, String>
                                            ?: hashMapOf<String, String>()),
                                        (this["Location"] as? HashMap<String, String>
                                            ?: hashMapOf<String, String>()),
                                        (this["Subject"] as? HashMap<String, String>
                                            ?: hashMapOf<String, String>()),
                                        (this["Schedule"] as? HashMap<String, String>
                                            ?: hashMapOf<String, String>()),
                                        (this["new_calendar_info"] as? List<HashMap<String, String>>
                                            ?: listOf())
                                    )
                                )
                            }
                        }
                        // An empty list is reported as an error with the No Data text, whether it
                        // came from a missing Response, a missing key or an empty array. Nothing
                        // is posted to getCourseListResult then, so that LiveData keeps its
                        // previous value.
                        if (results.size == 0) {
                            setErrorCourseListResult(
                                if (isEnglish()) "No Data" else "目前暫無資料")
                            return
                        }
                        setCourseListResult(results)
                    } else {
                        setErrorCourseListResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                    }
                    body.close()
                } ?: onFailure(call, Throwable())

            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorCourseListResult(
                    if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                )
            }
        })

    }

    /**
     * Adds or removes the given section for the signed-in account under action AddRemoveMyCourse.
     * action.code supplies P_Action: "I" for ADD and "D" for REMOVE.
     */
    fun runAddRemoveMyCourseApi(action: COURSE_SELECTION, sectionId: String) {
        updateAuthCodeToken()

        val apiService = getApiService()

        val params = hashMapOf<String, Any>()
        // The student id is the stored account, read each time this method runs.
        params["P_StudentId"] = UserSetting.getAccount(context)
        params["P_SectionId"] = sectionId
        params["P_Action"] = action.code

        val requestData = Cryptor.encrypt(RequestObject.getRequest(params, "AddRemoveMyCourse"))

        val request = apiService.getRequest(
            requestData.toRequestBody(
                ApiService.jsonType
            )
        )
        // Reply handling matches runApi, with every message going to errorAddRemoveMyCourseResult.
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                response.body()?.let { body ->

                    val json = Cryptor.decrypt(body.string())
                    if (json == null) {
                        setErrorAddRemoveMyCourseResult(
                            if (isEnglish())
                                "Failed to Connect to network, Check your connection and try again."
                            else
                                "無法連到網路，請檢查網路連線狀態"
                        )
                        return
                    }
                    val hashMap = json.toMap()
                    if (hashMap["StatusCode"] == 5) {
                        setAuthTokenExpired(true)
                        return
                    }

                    var ErrorMsg = ObjectCheck.convertToString(hashMap["ErrorMsg"])
                    var ErrorMsg_EN = ObjectCheck.convertToString(hashMap["ErrorMsg_EN"])
                    if (!(ErrorMsg == "null" || ErrorMsg == "")) {
                        setErrorAddRemoveMyCourseResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                        return
                    } else {
                        // Fall back to a full stop when the server sends no message
                        if ((ErrorMsg == "" || ErrorMsg == "null") && (ErrorMsg_EN == "" || ErrorMsg_EN == "null")) {
                            ErrorMsg = "。"
                            ErrorMsg_EN = "。"
                        }
                    }

                    if (hashMap["StatusCode"] == 1) {
                        val mapResponse: Map<String, Any?> = if (hashMap["Response"] is Map<*, *>) {
                            (hashMap["Response"] as Map<String, Any?>)
                        } else {
                            mapOf()
                        }

                        // Success is a map whose keys are result, msg and status, taken from
                        // P_Result, P_MESSAGE and P_Status. This method does not inspect those
                        // values; whatever the server places there reaches
                        // getAddRemoveMyCourseResult.
                        var result = hashMapOf<String, String>()
                        result["result"] = ObjectCheck.convertToString(mapResponse["P_Result"])
                        result["msg"] = ObjectCheck.convertToString(mapResponse["P_MESSAGE"])
                        result["status"] = ObjectCheck.convertToString(mapResponse["P_Status"])

                        setAddRemoveMyCourseResult(result)
                    } else {
                        setErrorAddRemoveMyCourseResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                    }
                    body.close()
                } ?: onFailure(call, Throwable())

            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorAddRemoveMyCourseResult(
                    if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                )
            }
        })

    }

    /**
     * Fetches courses for one section under action GetCourseListForQuerySite and publishes only
     * the first list item to getGetRentalVenueCourseResult.
     */
    fun runGetRentalvenueCourseApi(sectionId: String) {
        updateAuthCodeToken()

        val apiService = getApiService()

        val params = hashMapOf<String, Any>()
        params["SectionId"] = sectionId

        val requestData =
            Cryptor.encrypt(RequestObject.getRequest(params, "GetCourseListForQuerySite"))

        val request = apiService.getRequest(
            requestData.toRequestBody(
                ApiService.jsonType
            )
        )
        // Reply handling matches runApi up to the status check, with every message going to
        // errorGetRentalVenueCourseResult.
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                response.body()?.let { body ->

                    val json = Cryptor.decrypt(body.string())
                    if (json == null) {
                        setErrorGetRentalVenueCourseResult(
                            if (isEnglish())
                                "Failed to Connect to network, Check your connection and try again."
                            else
                                "無法連到網路，請檢查網路連線狀態"
                        )
                        return
                    }
                    val hashMap = json.toMap()
                    if (hashMap["StatusCode"] == 5) {
                        setAuthTokenExpired(true)
                        return
                    }

                    var ErrorMsg = ObjectCheck.convertToString(hashMap["ErrorMsg"])
                    var ErrorMsg_EN = ObjectCheck.convertToString(hashMap["ErrorMsg_EN"])
                    if (!(ErrorMsg == "null" || ErrorMsg == "")) {
                        setErrorGetRentalVenueCourseResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                        return
                    } else {
                        // Fall back to a full stop when the server sends no message
                        if ((ErrorMsg == "" || ErrorMsg == "null") && (ErrorMsg_EN == "" || ErrorMsg_EN == "null")) {
                            ErrorMsg = "。"
                            ErrorMsg_EN = "。"
                        }
                    }

                    if (hashMap["StatusCode"] == 1) {
                        val mapResponse: Map<String, Any?> = if (hashMap["Response"] is Map<*, *>) {
                            (hashMap["Response"] as Map<String, Any?>)
                        } else {
                            mapOf()
                        }

                        val mapList = (if (isEnglish()) {
                            mapResponse["CourseList_EN"]
                        } else {
                            mapResponse["CourseList_TW"]
                        } as? List<*>) ?: listOf<Any>()

                        // An empty list posts the literal error###0001 in either language, not a
                        // localized text.
                        if (mapList.size < 1) {
                            setErrorGetRentalVenueCourseResult("error###0001")
                            return
                        }

                        (mapList[0] as Map<String, Any>).apply {
                            // Built like a course list item, except that the id comes from
                            // P_SectionId in CourseInfo rather than SECTIONID. Any items after the
                            // first are ignored.
                            var result = CourseModel(
                                (this["CourseInfo"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>())["P_SectionId"].toString(),
                                (this["CourseInfo"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>())["P_CourseName"].toString(),
                                this["AddCourse"].toString() == "true",
                                (this["CourseInfo"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>()),
                                (this["Location"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>()),
                                (this["Subject"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>()),
                                (this["Schedule"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>()),
                                (this["new_calendar_info"] as? List<HashMap<String, String>>
                                    ?: listOf())
                            )

                            setGetRentalVenueCourseResult(result)
                        }
                    } else {
                        setErrorGetRentalVenueCourseResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                    }
                    body.close()
                } ?: onFailure(call, Throwable())

            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorGetRentalVenueCourseResult(
                    if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                )
            }
        })

    }

    /**
     * Fetches the detail of one section for a term and the signed-in account under action
     * GetCourseDetail. It publishes to getGetCourseDetailResult, or a message to
     * errorGetCourseDetailResult.
     */
    fun runGetCourseDetailApi(sectionId: String, TermID: String) {
        updateAuthCodeToken()

        val apiService = getApiService()

        val params = hashMapOf<String, Any>()
        params["SectionId"] = sectionId
        // TermID is sent as a String here, while runCourseListApi sends it as an Int.
        params["TermID"] = TermID
        params["P_STUDENTID"] = UserSetting.getAccount(context)

        val requestData =
            Cryptor.encrypt(RequestObject.getRequest(params, "GetCourseDetail"))

        val request = apiService.getRequest(
            requestData.toRequestBody(
                ApiService.jsonType
            )
        )
        // Reply handling matches runApi up to the status check, with every message going to
        // errorGetCourseDetailResult.
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                response.body()?.let { body ->

                    val json = Cryptor.decrypt(body.string())
                    if (json == null) {
                        setErrorGetCourseDetailResult(
                            if (isEnglish())
                                "Failed to Connect to network, Check your connection and try again."
                            else
                                "無法連到網路，請檢查網路連線狀態"
                        )
                        return
                    }
                    val hashMap = json.toMap()
                    if (hashMap["StatusCode"] == 5) {
                        setAuthTokenExpired(true)
                        return
                    }

                    var ErrorMsg = ObjectCheck.convertToString(hashMap["ErrorMsg"])
                    var ErrorMsg_EN = ObjectCheck.convertToString(hashMap["ErrorMsg_EN"])
                    if (!(ErrorMsg == "null" || ErrorMsg == "")) {
                        setErrorGetCourseDetailResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                        return
                    } else {
                        // Fall back to a full stop when the server sends no message
                        if ((ErrorMsg == "" || ErrorMsg == "null") && (ErrorMsg_EN == "" || ErrorMsg_EN == "null")) {
                            ErrorMsg = "。"
                            ErrorMsg_EN = "。"
                        }
                    }

                    if (hashMap["StatusCode"] == 1) {
                        val mapResponse: Map<String, Any?> = if (hashMap["Response"] is Map<*, *>) {
                            (hashMap["Response"] as Map<String, Any?>)
                        } else {
                            mapOf()
                        }

                        val mapList = (if (isEnglish()) {
                            mapResponse["CourseList_EN"]
                        } else {
                            mapResponse["CourseList_TW"]
                        } as? List<*>) ?: listOf<Any>()

                        // Same literal error code on an empty list as the venue call.
                        if (mapList.size < 1) {
                            setErrorGetCourseDetailResult("error###0001")
                            return
                        }

                        (mapList[0] as Map<String, Any>).apply {
                            // The name comes from P_SubjectName here, while the venue call reads
                            // P_CourseName. The id and the remaining fields map as in the venue
                            // call.
                            var result = CourseModel(
                                (this["CourseInfo"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>())["P_SectionId"].toString(),
                                (this["CourseInfo"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>())["P_SubjectName"].toString(),
                                this["AddCourse"].toString() == "true",
                                (this["CourseInfo"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>()),
                                (this["Location"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>()),
                                (this["Subject"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>()),
                                (this["Schedule"] as? HashMap<String, String>
                                    ?: hashMapOf<String, String>()),
                                (this["new_calendar_info"] as? List<HashMap<String, String>>
                                    ?: listOf())
                            )

                            setGetCourseDetailResult(result)
                        }
                    } else {
                        setErrorGetCourseDetailResult(
                            if (isEnglish())
                                (if (ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN)
                            else ErrorMsg
                        )
                    }
                    body.close()
                } ?: onFailure(call, Throwable())

            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorGetCourseDetailResult(
                    if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                )
            }
        })

    }

    /**
     * One course as built by the three course callbacks. id and name are copied out of courseInfo,
     * and isAddCourse comes from AddCourse. The remaining maps hold the raw CourseInfo, Location,
     * Subject, Schedule and new_calendar_info data, which are empty when absent.
     */
    data class CourseModel(
        val id: String,
        val name: String,
        val isAddCourse: Boolean,
        val courseInfo: HashMap<String, String>,
        val location: HashMap<String, String>,
        val subject: HashMap<String, String>,
        val schedule: HashMap<String, String>,
        val calendarInfo: List<HashMap<String, String>>
    )

    /**
     * Holds DepartmentID, Chtcollegename and Chtdepname from one college list item.
     */
    data class CollegeSubjectPair(val id: String, val title: String, val chtdepname: String) {
        /**
         * Returns only chtdepname, so any code that renders the pair as text shows that value, not
         * the data class form.
         */
        override fun toString(): String {
            return this.chtdepname
        }
    }

    /**
     * Supplies the P_Action code that runAddRemoveMyCourseApi sends.
     */
    enum class COURSE_SELECTION(val code: String) {
        ADD("I"), REMOVE("D")

    }
}
