/*
 * Builds order invoice beans and turns them into a short title. loadSessionInvoice parses the JSON
 * saved in ClinicPrefs. When nothing is stored or parsing fails, it falls back to
 * createDefaultInvoice, which is createInvoice with its defaults. buildInvoiceTitle reads
 * invoiceType and consigneeType from the bean's ordersInvoiceEntity.
 */
package app.analytics

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.ralvonia.medicalinterrogation.entity.SureInvoiceBean

object InvoiceHelper {

    fun createDefaultInvoice(consigneeName: String?): SureInvoiceBean {
        return createInvoice(consigneeName)
    }

    /**
     * The defaults are consigneeType "1" and invoiceType "0", which buildInvoiceTitle shows as the
     * no-invoice title.
     */
    fun createInvoice(
        consigneeName: String?,
        consigneeType: String = "1",
        invoiceType: String = "0",
        invoiceTip: String? = null
    ): SureInvoiceBean {
        val invoiceEntity = SureInvoiceBean.OrdersInvoiceEntityBean().apply {
            this.consigneeName = consigneeName
            this.consigneeType = consigneeType
            this.invoiceType = invoiceType
            this.invoiceTip = invoiceTip
        }
        return SureInvoiceBean().apply {
            ordersInvoiceEntity = invoiceEntity
        }
    }

    fun loadSessionInvoice(consigneeName: String?): SureInvoiceBean {
        val clinicSpf = ClinicPrefs.getInstance()
        val invoiceBeanJson = clinicSpf.invoiceBean
        val invoiceBean = if (TextUtils.isEmpty(invoiceBeanJson)) null else {
            try {
                JSON.parseObject(invoiceBeanJson, SureInvoiceBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // A stored bean is returned as saved, so consigneeName is used only for the fallback.
        return invoiceBean ?: createDefaultInvoice(consigneeName)
    }
    /**
     * @receiver 发票信息
     * @return 发票标题 例如：不开发票、电子（个人-张三）、纸质（企业-XXXXX）
     */
    fun SureInvoiceBean?.buildInvoiceTitle(): String? {
        var result = "不开发票"
        this?.let {
            if (null == it.ordersInvoiceEntity) {
                return@let
            }
            if ("0" == it.ordersInvoiceEntity.invoiceType) {
                return result
            }
            // A null name becomes empty. consigneeType "1" or "2" adds a personal or enterprise
            // prefix, and any other type leaves the name bare; for example, type "2" with name
            // "ABC" gives 企业-ABC.
            var consigneeName = if (null == it.ordersInvoiceEntity.consigneeName) "" else it.ordersInvoiceEntity.consigneeName
            when (it.ordersInvoiceEntity.consigneeType) {
                "1" -> consigneeName = "个人-$consigneeName"
                "2" -> consigneeName = "企业-$consigneeName"
            }

            // Type "1" is electronic and "2" is paper, and any other type gives an empty title. A
            // null receiver or entity falls through to the no-invoice title.
            return when (it.ordersInvoiceEntity.invoiceType) {
                "0" -> result
                "1" -> "电子（$consigneeName）"
                "2" -> "纸质（$consigneeName）"
                else -> ""
            }
        }
        return result
    }
}
