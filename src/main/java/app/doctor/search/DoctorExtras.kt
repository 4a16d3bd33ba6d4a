/*
 * Declares a file-private constant holding the argument key for a doctor id.
 */
package app.doctor.search

private val doctorIdKey: String = "doctorId"
