// Stand-in for an Alipay RPC report result; the project only holds one.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
}
