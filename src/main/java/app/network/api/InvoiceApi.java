package app.network.api;

import com.ralvonia.domain.SendEmailResult;

import v.s.f_2;
import v.s.t_2;
import w.g_2;

public interface InvoiceApi {


    /**
     * The result is SendEmailResult itself, not a BaseResponse. Both arguments are single strings.
     */
    @f_2("/invoices/sendEmail")
    g_2<SendEmailResult> sendInvoiceEmail(@t_2("ordersCode") String ordersCode, @t_2("emails") String emails);


}
