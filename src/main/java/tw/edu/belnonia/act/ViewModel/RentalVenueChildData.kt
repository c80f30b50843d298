/*
 * Immutable value holding a title, a section id and a section URL.
 */
package tw.edu.belnonia.act.ViewModel

data class RentalVenueChildData(val title: String, val sectionId: String, val sectionUrl: String)
