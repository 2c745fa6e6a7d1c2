package com.dalrevex.sharemine.bean.emp;

/**
 * @Package com.dalrevex.sharemine.bean.emp
 */

public class MyAddCity {
}
