/*
 * Defines six string keys naming invoice fields (type, personal flag, title, number, company name
 * and email), so code that stores or reads these values by key can share one spelling.
 */
package com.ralvonia.medicalinterrogationshell.constants;

public class InvoiceInfoConstants {

    public static final String INVOICE_TYPE = "invoiceType";
    public static final String IS_PERSONAL = "isPersonal";
    public static final String TITLE_NAME = "titleName";
    public static final String INVOICE_NUMBER = "invoiceNumber";
    public static final String COMPANY_NAME = "companyName";
    public static final String INVOICE_EMAIL = "invoiceEmail";

}
