/*
 * Answers the report request sent by ReportFragment. On success it lets the fragment thank the
 * user and close; on error the form stays open. Both paths dismiss the loading dialog that the
 * fragment opened before sending.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class ReportCallback extends ApiCallback
{
	final ReportFragment owner;

	ReportCallback(ReportFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		handleReport((BaseResult) response);
	}

	public void handleReport(BaseResult response)
	{
		owner.onReportSuccess();
		owner.loadingDialog.dismiss();
	}

	@Override
	public void onErrorResponse(ApiError e)
	{
		super.onErrorResponse(e);
		owner.loadingDialog.dismiss();
	}

}
