/*
 * Holds one course section row from the student's section list. Every field is text or a text map
 * except isAddCourse, the only mutable one, and toString returns only fieldName.
 */
package tw.edu.belnonia.act.ViewModel

import java.util.HashMap

/**
 * The four maps keep whatever keys the server sent, and are empty when that entry is missing.
 */
data class MyCoursesData(val TERMID:String,
                    val year:String,
                    val grade:String,
                    val sectionID:String,
                    val groupID:String,
                    val fieldName:String,
                    val TIMEMASK:String,
                    val status:String,
                    var isAddCourse:Boolean,
                    val courseInfo:HashMap<String,String>,
                    val location:HashMap<String,String>,
                    val subject:HashMap<String,String>,
                    val schedule:HashMap<String,String>)
{
    //寫出來就是課程名稱
    override fun toString(): String {
        return fieldName
    }

}
