/*
 * Holds the address of a checklist PDF, which is null until set.
 */
package com.ralvonia.medicalinterrogation.net.model

class CheckListPdf(var pdfUrl:String? = null)
