/*
 * Feeds an ExpandableListView of rental venues. Each group row shows a venue's name, type and
 * class id, and each child row shows a slot whose label and color depend on its section id. Data
 * arrives through updateList, and openAll marks every group expanded and asks for a redraw. Expand
 * and collapse events from the list view are written back into each group's isExpanded flag. With
 * a callback set, tapping a group's title area reports the group, and tapping a child's subtitle
 * reports the child.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.RentalVenueChildData
import tw.edu.belnonia.act.ViewModel.RentalVenueGroupData
import tw.edu.belnonia.act.databinding.AdapterRentaVenueGroupBinding
import tw.edu.belnonia.act.databinding.AdapterRentalVenueChildBinding

class AdapterRentalVenue(val context: Context) : BaseExpandableListAdapter() {

    /**
     * OnSubClick fires from a child's subtitle and OnTitleClick from a group's title layout; both
     * receive the data object behind the row.
     */
    interface AdapterCallback {
        fun OnSubClick(childData: RentalVenueChildData)
        fun OnTitleClick(childData: RentalVenueGroupData)
    }

    /**
     * Keeps only the last inflated group row's binding, because every getGroupView call replaces
     * it; the getter below throws if it is read before the first call.
     */
    private var _bindingGroup: AdapterRentaVenueGroupBinding? = null
    private val bindingGroup: AdapterRentaVenueGroupBinding
        get() = _bindingGroup!!

    private var _bindingChild: AdapterRentalVenueChildBinding? = null
    private val bindingChild: AdapterRentalVenueChildBinding
        get() = _bindingChild!!

    var callback : AdapterCallback? = null

    /**
     * Stays empty until updateList, so the list shows no rows before data is supplied.
     */
    private var groupList = emptyList<RentalVenueGroupData>()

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
     * Keeps the flag in step with the list view, so code that reads isExpanded after openAll or a
     * user tap sees the current state.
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

        // Builds a fresh row for each call, and the shared field then points at this row.
        _bindingGroup =  AdapterRentaVenueGroupBinding
            .inflate(LayoutInflater.from(parent?.context), parent, false)

        bindingGroup.textTitle.setText(groupList[groupPosition].siteNM)
        bindingGroup.textSubTitle.setText(groupList[groupPosition].type)
        bindingGroup.textClassroomTitle.setText(groupList[groupPosition].classId)

        // The listener sits on layoutTitle rather than on the root, so only taps in that area
        // reach OnTitleClick.
        if (callback != null) {
            bindingGroup.layoutTitle.setOnClickListener {
                callback!!.OnTitleClick(groupList[groupPosition])
            }
        }

        return bindingGroup.root

    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        _bindingChild =  AdapterRentalVenueChildBinding
            .inflate(LayoutInflater.from(parent?.context), parent, false)

        bindingChild.textTitle.setText(
            (groupList[groupPosition]
                .childList[childPosition] as RentalVenueChildData).title
        )

        // Section "0" means the venue is free to borrow
        if ((groupList[groupPosition]
                .childList[childPosition] as RentalVenueChildData).sectionId == "0") {

            // Only the exact string "0" takes this branch. Any other section id, null included,
            // gets the subjects label in color #fead57.
            bindingChild.textSubTitle.text = context.getString(R.string.rental_venue_borrow)
            bindingChild.textSubTitle.setTextColor(Color.parseColor("#000000"))

        } else {

            bindingChild.textSubTitle.text = context.getString(R.string.rental_venue_subjects)
            bindingChild.textSubTitle.setTextColor(Color.parseColor("#fead57"))

        }

        if (callback != null) {
            // This listener covers only the subtitle view; taps elsewhere in the child row go to
            // the list view's own handling.
            bindingChild.textSubTitle.setOnClickListener {
                callback!!.OnSubClick(
                    (groupList[groupPosition]
                        .childList[childPosition]) as RentalVenueChildData
                )
            }
        }

        return bindingChild.root

    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Sets the flags and redraws, but it does not call expandGroup, so which rows look expanded
     * depends on code that reads isExpanded.
     */
    fun openAll() {
        val count = groupList.size
        for (i in 0 until count) {
            groupList[i].isExpanded = true
        }
        notifyDataSetChanged()
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show up here
     * at the next redraw; calling notifyDataSetChanged is left to the caller.
     */
    fun updateList(groupList: ArrayList<RentalVenueGroupData>) {
        this@AdapterRentalVenue.groupList = groupList
    }
}
