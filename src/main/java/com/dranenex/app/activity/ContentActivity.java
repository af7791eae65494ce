/*
 * Hosts XPage library pages, inheriting all behavior from its base activity.
 */
package com.dranenex.app.activity;

import com.xuexiang.xpage.base.XPageActivity;

public class ContentActivity extends XPageActivity {}
