package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 服务人员某日的工作时间
 */
public class MyWorkTimeBean extends ResponseBaseCode {
}
