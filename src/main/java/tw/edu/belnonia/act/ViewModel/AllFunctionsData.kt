/*
 * Turns one item map from the function-list response into a display entry. Its name, image and
 * link fields are picked in the current language when it is built. Nested Level2 maps become child
 * entries in folder, built recursively by the same constructor. IsFavorite stays mutable so it can
 * be toggled before the order is saved.
 */
package tw.edu.belnonia.act.ViewModel

import android.content.Context

import tw.edu.belnonia.act.Objects.ObjectCheck
import tw.edu.belnonia.act.Objects.UserSetting

/**
 * Equality, hashCode and copy use only context and res. Two entries built from equal maps are
 * therefore equal whatever their IsFavorite, and copy() rebuilds every field from res, which drops
 * any setFavorite change.
 */
data class AllFunctionsData(val context: Context, val res:Map<String, Any>) {

    private fun isEnglish(): Boolean = if (UserSetting.getLanguage(context) == "en") true else false

    /**
     * A missing or non-Int IDX becomes 0.
     */
    val IDX:Int = res["IDX"] as? Int ?:0
    val name:String = if (isEnglish()) (ObjectCheck.convertToString(res["Name_EN"])) else (ObjectCheck.convertToString(res["Name_TW"]))
    val image:String = if (isEnglish()) (ObjectCheck.convertToString(res["ImageUrl_EN"])) else (ObjectCheck.convertToString(res["ImageUrl_TW"]))
    val urlStr:String = if (isEnglish()) (ObjectCheck.convertToString(res["Url_EN"])) else (ObjectCheck.convertToString(res["Url_TW"]))
    /**
     * Checked against the Traditional Chinese name, so the flag is the same in both languages.
     */
    val isMobileCGU: Boolean = ObjectCheck.convertToString(res["Name_TW"]) == "行動CGU"
    val funcType:String = ObjectCheck.convertToString(res["FuncType"])
    val isNative:String = ObjectCheck.convertToString(res["IsNative"])
    val isCommon:String = ObjectCheck.convertToString(res["IsCommon"]) //常用
    val sort:String = ObjectCheck.convertToString(res["Sort"]) //排序
    /**
     * True only when convertToString gives exactly "true"; the same rule holds for IsNecessary.
     */
    var IsFavorite: Boolean = ObjectCheck.convertToString(res["IsFavorite"]) == "true" //我的最愛

    val IsNecessary: Boolean = ObjectCheck.convertToString(res["IsNecessary"]) == "true" //必選
    val OutApp_ios:String = ObjectCheck.convertToString(res["OutApp_ios"])
    val outApp_Android:String = ObjectCheck.convertToString(res["OutApp_Android"])

    /**
     * Declared before init because initializers run in textual order; if it were moved below, init
     * would find it unset.
     */
    var folder = arrayListOf<AllFunctionsData>()

    init{
        //解析folder
        val tmpFolder = res["Level2"] as? List<Map<String, Any>> ?: listOf<Map<String, Any>>()
        tmpFolder.forEach{item->
            this.folder.add(AllFunctionsData(context,item))
        }
    }

    fun setFavorite(value: Boolean) {
        IsFavorite = value
    }
}
