// Stand-in for an Alipay RPC service interface; nothing in the build calls it, so it has no methods.
package com.alipay.tscenter.biz.rpc.report.general;

public interface DataReportService {
}
