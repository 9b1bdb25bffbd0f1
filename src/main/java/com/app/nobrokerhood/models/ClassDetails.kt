package com.app.nobrokerhood.models

import android.os.Parcelable
import com.app.nobrokerhood.models.Class
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.Instructor
import kotlinx.parcelize.Parcelize

/**
 * A class (a course held at a facility) with its weekly time schedules. invokeDetailsPage tells
 * the listing to open the details page instead of booking at once. instructors: who teaches it
 * (the class booking screen lists them).
 */
@Parcelize
data class ClassDetails(
    val classData: Class? = null,
    val timeSchedules: List<ClassTimeScheduleWrapper> = emptyList(),
    val isInvokeDetailsPage: Boolean = false,
    val instructors: List<Instructor>? = null,
) : Parcelable
