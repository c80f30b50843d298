/*
 * Feeds an ExpandableListView with phone-extension groups: each group row shows a title and
 * subtitle, and each child row shows a title and an extension. The fragment passes in data through
 * updateList, and the list view then pulls counts, ids and rows through the
 * BaseExpandableListAdapter overrides. As the list view expands or collapses a group, that state
 * is copied into the group's isExpanded flag. When a callback is set, tapping a child reports a
 * fixed number string together with that child's extension.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import tw.edu.belnonia.act.Fragments.PhoneExtensionSearch
import tw.edu.belnonia.act.databinding.AdapterPhoneExtensionSearchChildBinding
import tw.edu.belnonia.act.databinding.AdapterPhoneExtensionSearchGroupBinding

class AdapterPhoneExtensionSearch(val context: Context) : BaseExpandableListAdapter() {

    /**
     * Receives the number and extension of a tapped child row; whoever sets callback implements
     * it.
     */
    interface AdapterCallback {
        fun OnClick(phone: String, ext: String)
    }

    /**
     * Holds the binding of the most recently inflated group row only, because every getGroupView
     * call replaces it.
     */
    private var _bindingGroup: AdapterPhoneExtensionSearchGroupBinding? = null
    /**
     * Reading this before the first getGroupView call throws a NullPointerException through the !!
     * operator.
     */
    private val bindingGroup: AdapterPhoneExtensionSearchGroupBinding
        get() = _bindingGroup!!

    private var _bindingChild: AdapterPhoneExtensionSearchChildBinding? = null
    private val bindingChild: AdapterPhoneExtensionSearchChildBinding
        get() = _bindingChild!!

    var callback : AdapterPhoneExtensionSearch.AdapterCallback? = null

    /**
     * Starts empty, so every count is zero and no row is built until updateList supplies data.
     */
    private var groupList = emptyList<PhoneExtensionSearch.PhoneExtensionGroupData>()

    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groupList[groupPosition].childList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupList[groupPosition].hashCode().toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return groupList[groupPosition].childList[childPosition].hashCode().toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groupList[groupPosition]
            .childList[childPosition]
    }

    override fun isEmpty(): Boolean {
        return groupList.size == 0
    }

    /**
     * Calls super first, then records the state on the data object so that it travels with the
     * group.
     */
    override fun onGroupExpanded(groupPosition: Int) {
        super.onGroupExpanded(groupPosition)
        groupList[groupPosition].isExpanded = true
    }

    override fun onGroupCollapsed(groupPosition: Int) {
        super.onGroupCollapsed(groupPosition)
        groupList[groupPosition].isExpanded = false
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        // Inflates with attachToParent false because the list view adds the returned root itself.
        _bindingGroup =  AdapterPhoneExtensionSearchGroupBinding.inflate(LayoutInflater.from(parent?.context), parent, false)

        bindingGroup.textTitle.setText(groupList[groupPosition].title)
        bindingGroup.textSubTitle.setText(groupList[groupPosition].subTitle)

        return bindingGroup.root

    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        _bindingChild =  AdapterPhoneExtensionSearchChildBinding.inflate(LayoutInflater.from(parent?.context), parent, false)

        // Children are stored untyped in childList, so each access casts to
        // PhoneExtensionChildData; a child of any other type throws ClassCastException here.
        bindingChild.textTitle.setText(
            (groupList[groupPosition]
                .childList[childPosition] as PhoneExtensionSearch.PhoneExtensionChildData).title
        )

        bindingChild.textSubTitle.setText(
            (groupList[groupPosition]
                .childList[childPosition] as PhoneExtensionSearch.PhoneExtensionChildData).ext
        )

        // The callback is read when the row is built, so a callback set later only reaches rows
        // built after that.
        if (callback != null) {
            bindingChild.root.setOnClickListener {
                // Switchboard number together with the selected extension
                callback!!.OnClick(
                    "021234567",
                    (groupList[groupPosition]
                        .childList[childPosition] as PhoneExtensionSearch.PhoneExtensionChildData).ext)
            }
        }

        return bindingChild.root

    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Only swaps the reference; the list view redraws only after notifyDataSetChanged is called.
     */
    fun updateList(groupList: List<PhoneExtensionSearch.PhoneExtensionGroupData>) {
        this.groupList = groupList
    }

}
