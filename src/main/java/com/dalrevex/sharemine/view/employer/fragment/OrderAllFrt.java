/*
 * Shows the employer's orders in a pull-to-refresh, load-more list, fetching pages by session user
 * id and page number from "center/emp/myOrderAll". Each row's status name decides which of two
 * action buttons show and what they say. Clicks then dispatch on that text or status, either
 * opening the payment, review, reward or after-sale screens or posting confirm, cancel or refund
 * requests. Every successful post, plus onResume and pull-to-refresh, resets pageNo to 1 and
 * reloads. Tapping a row turns its status into a status code and opens the detail screen with the
 * order object.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.MyOrder;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.employer.ui.ApplyAfterSaleAty;
import com.dalrevex.sharemine.view.employer.ui.OrderAppraiseAty;
import com.dalrevex.sharemine.view.employer.ui.OrderDetailsAty;
import com.dalrevex.sharemine.view.employer.ui.OrderPayAty;
import com.dalrevex.sharemine.view.employer.ui.RewardAty;
import com.dalrevex.sharemine.view.widget.MiddleView;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.XListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Registers itself as the XListView listener so the list's pull-down and load-more gestures arrive
 * as onRefresh and onLoadMore.
 */
public class OrderAllFrt extends BaseFragment implements XListView.IXListViewListener {
	/**
	 * Created in onCreateView and released in onDestroyView. After unbind the bound view fields
	 * are cleared, which is why the list callback checks llempty for null.
	 */
	Unbinder unbinder;
	@BindView(R.id.mListView)
	XListView mListView;
	@BindView(R.id.llempty)
	LinearLayout llempty;
	private BaseQuickAdapter<MyOrder.DataBean> adapter;
	/**
	 * Page last requested. Refresh paths reset it to 1, onLoadMore increments it, and a failed
	 * load in myOrderAll may roll it back by one.
	 */
	private int pageNo = 1;
	/**
	 * Sent as the "type" extra to the detail screen. onItemClick always sets it to "0" or "2"
	 * before it is read, so the write inside convert has no effect on that extra.
	 */
	private String type;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.createView(inflater.inflate(R.layout.fragment_order, container, false));
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void findWidgets() {
		// Turns on both gestures and routes them to this fragment; the callbacks only change
		// pageNo and call myOrderAll.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
	}

	@Override
	protected void initComponent() {
		// The adapter does all row binding in the three-argument convert. The two-argument version
		// is left empty.
		adapter = new BaseQuickAdapter<MyOrder.DataBean>(getActivity(), mListView, R.layout.item_order) {
			@Override
			public void convert(BaseViewHolder holder, MyOrder.DataBean bean) {

			}

			@Override
			public void convert(BaseViewHolder holder, MyOrder.DataBean item, int position) {
				super.convert(holder, item, position);
				TextView tvLeftBt = holder.getView(R.id.tvLeftBt);
				TextView tvRightBt = holder.getView(R.id.tvRightBt);
				TextView tvStatus = holder.getView(R.id.tvStatus);
				ImageView ivCamera = holder.getView(R.id.ivCamera);
				holder.setText(R.id.tvName, item.getServiceName());
				holder.setText(R.id.tvOrderNum, item.getOrderNo());
				holder.setText(R.id.tvTotalPrice, item.getPrice());
				holder.setText(R.id.tvStatus, item.getStatusX().getName());
				holder.setText(R.id.tvSerUser, item.getServePerson().getName());
				LinearLayout llTime = holder.getView(R.id.llTime);
				// This local shadows the fragment's type field. Status names not listed here, such
				// as "服务中", leave it at -1, and the default case then hides both buttons.
				int type = -1;
				switch (item.getStatusX().getName()) {
					case "待付款":
						type = 0;
						break;
					case "待服务":
						type = 1;
						break;
					case "待确认":
						type = 2;
						break;
					case "雇主待评价":
						type = 3;
						break;
					case "已完成":
						type = 4;
						break;
					case "服务人员待评价":
						type = 5;
						break;
				}

				// INVISIBLE keeps a hidden button's space in the layout, while GONE frees it. An
				// invisible button also receives no clicks, so its leftover text from a reused row
				// is never acted on.
				switch (type) {
					case 0:
						tvRightBt.setText("去付款");
						tvRightBt.setVisibility(View.VISIBLE);
						tvLeftBt.setVisibility(View.VISIBLE);
						tvLeftBt.setText("取消订单");
						break;
					case 1:
						tvRightBt.setText("");
						tvRightBt.setVisibility(View.GONE);
						tvLeftBt.setVisibility(View.VISIBLE);
						tvLeftBt.setText("取消订单");
						break;
					case 2:
						tvLeftBt.setVisibility(View.INVISIBLE);
						tvRightBt.setVisibility(View.VISIBLE);
						tvRightBt.setText("确认完成");
						break;
					case 3:
						tvLeftBt.setText("去打赏");
						tvLeftBt.setVisibility(View.VISIBLE);
						tvRightBt.setVisibility(View.VISIBLE);
						tvRightBt.setText("去评价");
						break;
					case 4:
						// A completed order offers "申请售后" on the right only while no after-sale
						// request exists. Otherwise the right button is removed and only the
						// reward button remains.
						if (item.isAfterSale()) {
							tvRightBt.setText("");
							tvRightBt.setVisibility(View.GONE);
						} else {
							tvRightBt.setText("申请售后");
							tvRightBt.setVisibility(View.VISIBLE);
						}
						tvLeftBt.setText("去打赏");
						tvLeftBt.setVisibility(View.VISIBLE);
						break;
					case 5:
						tvRightBt.setText("去打赏");
						tvRightBt.setVisibility(View.VISIBLE);
						tvLeftBt.setVisibility(View.INVISIBLE);
						break;
					default:
						tvRightBt.setVisibility(View.INVISIBLE);
						tvLeftBt.setVisibility(View.INVISIBLE);
						break;
				}
				if (tvRightBt.getText().toString().equals("取消订单")) {
					tvRightBt.setBackgroundResource(R.drawable.bg_button);
				} else {
					tvRightBt.setBackgroundResource(R.drawable.bg_button);
				}
				if (tvLeftBt.getText().toString().equals("取消订单")) {
					tvLeftBt.setBackgroundResource(R.drawable.bg_button);
				} else {
					tvLeftBt.setBackgroundResource(R.drawable.bg_button);
				}
				// Orders without a product, or whose category has no second type, show only the
				// time line; the site and address views are hidden.
				if (item.getProduct() == null || item.getProduct().getCategory().getSecondType() == null) {
					llTime.setVisibility(View.VISIBLE);
					holder.getView(R.id.lvSite).setVisibility(View.GONE);
					holder.getView(R.id.tvAddress).setVisibility(View.GONE);
					// serviceTime is a leading part, then comma-separated "start-end" hour slots.
					// For "d,9-10,10-11,11-12", dates[0] is "d", the first slot gives start 9 and
					// the last slot gives end 12, so the row shows "d 9:00-12:00" followed by a
					// full-width space. A single slot such as "d,9-10" takes the branch below and
					// shows "d 9:00-10:00". A value without a comma is shown unchanged.
					if (item.getServiceTime().contains(",")) {
						String dates[] = item.getServiceTime().split(",");
						String times = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
						if (times.contains(",")) {
							String time[] = times.split(",");
							if (time != null && time.length > 0) {
								String start[] = time[0].split("-");
								String end[] = time[time.length - 1].split("-");
								String displayTime = start[0] + ":00" + "-" + end[1] + ":00" + "　";
								holder.setText(R.id.tvDate, dates[0] + " " + displayTime);
							} else {
								String start[] = time[1].split("-");
								String displayTime = start[0] + ":00" + "-" + start[1] + ":00" + "　";
								holder.setText(R.id.tvDate, dates[0] + " " + displayTime);
							}
						} else {
							// Needs exactly one '-' in the slot text. A slot without it makes
							// times1[1] throw ArrayIndexOutOfBoundsException.
							String times1[] = times.split("-");
							holder.setText(R.id.tvDate, dates[0] + " " + times1[0] + ":00-" + times1[1] + ":00");
						}
					} else {
						holder.setText(R.id.tvDate, item.getServiceTime());
					}
				} else {
					OrderAllFrt.this.type = "2";
					llTime.setVisibility(View.VISIBLE);
					holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
					// Rows with a product show an address built from the detail text plus the door
					// number. When the order address is null, the car address is used instead.
					if (item.getAddress() == null) {
						holder.setText(R.id.tvAddress, item.getCarAddress().getAddressDetail() + item.getCarAddress().getDoorNum());
					} else {
						holder.setText(R.id.tvAddress, item.getAddress().getAddressDetail() + item.getAddress().getDoorNum());
					}
					holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
					holder.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
					// Same slot parsing as the time-only branch above, so the displayed range is
					// again the first slot's start to the last slot's end.
					if (item.getServiceTime().contains(",")) {
						String dates[] = item.getServiceTime().split(",");
						String times = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
						if (times.contains(",")){
							String time[] = times.split(",");
							if (time!=null&&time.length>0){
								String start[] = time[0].split("-");
								String end[] = time[time.length-1].split("-");
								String displayTime = start[0] + ":00" + "-" + end[1] + ":00" + "　";
								holder.setText(R.id.tvDate, dates[0] + " " + displayTime);
							}else {
								String start[] = time[1].split("-");
								String displayTime = start[0] + ":00" + "-" + start[1] + ":00" + "　";
								holder.setText(R.id.tvDate, dates[0] + " " + displayTime);
							}
						}
						else {
							String times1[] = times.split("-");
							holder.setText(R.id.tvDate, dates[0] + " " + times1[0] + ":00-" + times1[1] + ":00");
						}
					} else {
						holder.setText(R.id.tvDate, item.getServiceTime());
					}
				}


				// The camera icon shows only for orders that need video and is removed otherwise,
				// so a reused row never keeps a stale icon.
				if (item.isNeedVideo()) {
					ivCamera.setVisibility(View.VISIBLE);
				} else {
					ivCamera.setVisibility(View.GONE);
				}
				// The listener is reattached on every bind and reads the label set above, so it
				// acts on the state of the order currently in this row. The final branch catches
				// the completed-order label "申请售后". After any of these screens closes, onResume
				// reloads page 1.
				tvRightBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//申请售后 去打赏 去评价 去付款  确认完成
						if (tvRightBt.getText().toString().equals("去评价")) {
							ParamUtils utils = ParamUtils.build();
							utils.put("orderId", String.valueOf(item.getId()));
							utils.put("serverId", String.valueOf(item.getServePerson().getId()));
							//评价
							IntentUtils.startAtyForResult(getActivity(), OrderAppraiseAty.class, 1001, utils.create());
						} else if (tvRightBt.getText().toString().equals("去打赏")) {
							ParamUtils utils = ParamUtils.build();
							utils.put("serveId", String.valueOf(item.getServePerson().getId()));
							utils.put("orderId", String.valueOf(item.getId()));
							utils.put("orderNo", item.getOrderNo());
							//去打赏
							IntentUtils.startAtyForResult(getActivity(), RewardAty.class, 1001, utils.create());
						} else if (tvRightBt.getText().toString().equals("确认完成")) {
							//确认完成
							new RLAlertDialog(getActivity(), "提示", "您确认当前服务完成吗？", "取消", "确定", new RLAlertDialog.Listener() {
								@Override
								public void onRightClick() {
									// The confirm request is sent only on the dialog's right
									// button. The left button just closes the dialog.
									confirmFinish("center/emp/confirmFinish", String.valueOf(item.getId()));
								}

								@Override
								public void onLeftClick() {

								}
							}).show();
						} else if (tvRightBt.getText().toString().equals("去付款")) {
							ParamUtils utils = ParamUtils.build();
							utils.put("orderId", String.valueOf(item.getId()));
							utils.put("price", item.getPrice());
							utils.put("orderNo", item.getOrderNo());
							utils.put("from", "from");
							//去付款
							IntentUtils.startAtyWithParams(getActivity(), OrderPayAty.class, utils.create());
						} else if (item.getStatusX().getName().equals("已完成")) {
							ParamUtils utils = ParamUtils.build();
							utils.put("orderId", String.valueOf(item.getId()));
							utils.put("orderNo", item.getOrderNo());
							utils.put("serviceName", item.getServiceName());
							//申请售后
							IntentUtils.startAtyForResult(getActivity(), ApplyAfterSaleAty.class, 1001, utils.create());
						}
					}
				});
				// "待付款" orders are cancelled after a dialog. A "去打赏" label opens the reward
				// screen. The remaining visible case, "取消订单" on a "待服务" order, goes to the refund
				// dialog.
				tvLeftBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (item.getStatusX().getName().equals("待付款")) {
							new RLAlertDialog(getActivity(), "提示", "您确认取消订单吗？", "取消", "确定", new RLAlertDialog.Listener() {
								@Override
								public void onRightClick() {
									cancelOrder("center/emp/cancelOrder", String.valueOf(item.getId()));
								}

								@Override
								public void onLeftClick() {

								}
							}).show();
						} else if (tvLeftBt.getText().toString().equals("去打赏")) {
							//去打赏
							ParamUtils utils = ParamUtils.build();
							utils.put("serveId", String.valueOf(item.getServePerson().getId()));
							utils.put("orderId", String.valueOf(item.getId()));
							utils.put("orderNo", item.getOrderNo());
							IntentUtils.startAtyForResult(getActivity(), RewardAty.class, 1001, utils.create());
						} else {
							final MiddleView middleView = new MiddleView(getActivity(), R.layout.cancel_order_layout);
							TextView tvCancel = (TextView) middleView.getView().findViewById(R.id.tvCancel);
							TextView tvConfirm = (TextView) middleView.getView().findViewById(R.id.tvConfirm);
							TextView tvDesc = (TextView) middleView.getView().findViewById(R.id.tvDesc);
							// Fills the refund percentage from the session into the
							// R.string.refound format. For example, a percent of 80 becomes "80%"
							// in the description.
							String desc = String.format(getResources().getString(R.string.refound), SessionUtils.getRefundPercent() + "%");
							tvDesc.setText(desc);
							tvCancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									middleView.dismissMiddleView();
								}
							});
							tvConfirm.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Sends the refund request first and then closes the dialog.
									// The loading indicator and the reload are handled by
									// refunding's callbacks.
									refunding("order/refunding", String.valueOf(item.getId()));
									middleView.dismissMiddleView();
								}
							});
							middleView.showModdleView(false);
						}
					}
				});
			}
		};
		mListView.setAdapter(adapter);
	}

	/**
	 * Posts orderId with type "1". The loading tag "refunding" is shown in onBefore and dismissed
	 * in onError, error and useFull, so every outcome closes the indicator it opened.
	 */
	private void refunding(String publiccollect, String id) {
		HashMap<String, String> map = new HashMap<>();
		map.put("orderId", id);
		map.put("type", "1");
		ApiCall.callPost(publiccollect, map, new ApiCall.StringCallBack() {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				DialogUtils.showLoading(getActivity(), "refunding");
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				DialogUtils.dismissLoading("refunding");
			}

			@Override
			public void error(String t) {
				super.error(t);
				DialogUtils.dismissLoading("refunding");
			}

			@Override
			public void useFull(String t) {
				super.useFull(t);
				DialogUtils.dismissLoading("refunding");
				// Only a successful response shows the toast and reloads the first page so the new
				// order status appears.
				ToastUtils.custom("提交成功");
				pageNo = 1;
				myOrderAll("center/emp/myOrderAll", SessionUtils.getUserId(), pageNo);
			}
		});
	}

	private void cancelOrder(String publiccollect, String orderId) {
		HashMap<String, String> map = new HashMap<>();
		map.put("orderId", orderId);
		// Employer sessions send type "1" and any other session type sends "2". Because equals is
		// called on SessionUtils.getType(), a null session type would throw here.
		if (SessionUtils.getType().equals("emp")) {
			map.put("type", "1");
		} else {
			map.put("type", "2");
		}
		ApiCall.callPost(publiccollect, map, new ApiCall.StringCallBack() {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				DialogUtils.showLoading(getActivity(), "cancelOrder");
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				DialogUtils.dismissLoading("cancelOrder");
			}

			@Override
			public void error(String t) {
				super.error(t);
				DialogUtils.dismissLoading("cancelOrder");
			}

			@Override
			public void useFull(String t) {
				// Success reloads from page 1 so the cancelled order's new status replaces the old
				// rows.
				pageNo = 1;
				DialogUtils.dismissLoading("cancelOrder");
				myOrderAll("center/emp/myOrderAll", SessionUtils.getUserId(), pageNo);

			}
		});
	}

	@Override
	protected void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// List positions run one ahead of adapter indices, so a tap at position 1 reads
				// adapter item 0. The same offset is used for every getItem call in this handler.
				MyOrder.DataBean.Product product = adapter.getItem(position - 1).getProduct();
				if (product == null) {
					// Rows without a product send type "0" and rows with a product send "2".
					type = "0";
				} else {
					type = "2";
				}
				String state = "0";
				int typeState = 0;
				//待付款 待服务 待确认 雇主待评价 已完成 服务人员待评价  服务中 已完成
				switch (adapter.getItem(position - 1).getStatusX().getName()) {
					case "待评价":
						typeState = 3;
						break;
					case "待付款":
						typeState = 0;
						break;
					case "待服务":
						typeState = 1;
						break;
					case "待确认":
						typeState = 2;
						break;
					case "雇主待评价":
						typeState = 4;
						break;
					case "服务中":
						typeState = 6;
						break;
					case "已完成":
						typeState = 5;
						break;
					default:
						typeState = -1;
				}
				switch (typeState) {
					case 0:
						state = "0";
						break;
					case 1:
						state = "1";
						break;
					case 2:
						state = "2";
						break;
					case 3:
						state = "3";
						break;
					case 4:
						state = "3";
						break;
					case 5:
						// A completed order sends "10" if an after-sale request exists and "4"
						// otherwise. Unlisted names such as "服务人员待评价" fall to the default and send
						// an empty code.
						if (adapter.getItem(position - 1).isAfterSale()){ //已申请售后
							state = "10";
						}else {
							state = "4";
						}
						break;
					case 6:
						state = "5";
						break;
						default:
							state = "";
				}

				// The order is passed as a Serializable extra. The cast needs MyOrder.DataBean to
				// implement Serializable, or it throws ClassCastException at the tap.
				List<ParamUtils.NameValue> create = ParamUtils.build()
						.put("type", type)
						.put("status", state)
						.put("object", (Serializable) adapter.getItem(position - 1))
						.create();
				IntentUtils.startAtyWithParams(getActivity(), OrderDetailsAty.class, create);
			}
		});
	}


	/**
	 * Posts the order id only. The "confirmFinish" loading tag follows the same show and dismiss
	 * pattern as the other requests, and success reloads page 1.
	 */
	private void confirmFinish(String publiccollect, String orderId) {
		HashMap<String, String> map = new HashMap<>();
		map.put("orderId", orderId);
		ApiCall.callPost(publiccollect, map, new ApiCall.StringCallBack() {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				DialogUtils.showLoading(getActivity(), "confirmFinish");
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				DialogUtils.dismissLoading("confirmFinish");
			}

			@Override
			public void error(String t) {
				super.error(t);
				DialogUtils.dismissLoading("confirmFinish");
			}

			@Override
			public void useFull(String t) {
				DialogUtils.dismissLoading("confirmFinish");
				pageNo = 1;
				myOrderAll("center/emp/myOrderAll", SessionUtils.getUserId(), pageNo);
			}
		});
	}

	/**
	 * Left empty, so the first load comes from onResume.
	 */
	@Override
	protected void asyncRetrive() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after the superclass teardown. A response arriving later finds llempty null, which
		// the list callback checks for.
		unbinder.unbind();
	}

	@Override
	public void onRefresh() {
		// Pull-down restarts paging at 1, so the response is handled as a first page.
		pageNo = 1;
		myOrderAll("center/emp/myOrderAll", SessionUtils.getUserId(), pageNo);
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before requesting it. If the request fails, myOrderAll's onError
		// can move the counter back.
		pageNo++;
		myOrderAll("center/emp/myOrderAll", SessionUtils.getUserId(), pageNo);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This reloads from page 1, so the result replaces the list through pullRefresh.
		pageNo = 1;
		myOrderAll("center/emp/myOrderAll", SessionUtils.getUserId(), pageNo);
	}

	/**
	 * The pageNo parameter shadows the field and is captured by the callback, so each response
	 * knows which page it was for even if the field has moved since.
	 */
	private void myOrderAll(String publiccollect, String session, final int pageNo) {
		HashMap<String, String> map = new HashMap<>();
		map.put("empId", session);
		map.put("pageNo", String.valueOf(pageNo));
		ApiCall.callPost(publiccollect, map, new ApiCall.StringCallBack() {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				DialogUtils.showLoading(getActivity(), "myOrderAll");
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				DialogUtils.dismissLoading("myOrderAll");
				// Rolls back a failed load-more only if no newer request has changed the field.
				// For example, if page 3 fails while the field is still 3, it returns to 2 and the
				// next load-more asks for 3 again. If a refresh has already set the field to 1, it
				// stays at 1.
				if (pageNo > 1 && OrderAllFrt.this.pageNo == pageNo) {
					OrderAllFrt.this.pageNo--;
				}
			}

			@Override
			public void error(String t) {
				super.error(t);
				DialogUtils.dismissLoading("myOrderAll");
			}

			@Override
			public void useFull(String t) {
				DialogUtils.dismissLoading("myOrderAll");
				MyOrder order = new Gson().fromJson(t, MyOrder.class);
				// On page 1 the empty view shows when no orders come back and hides otherwise. It
				// is skipped if the view was unbound. Pages after the first go to pullLoad and
				// leave the empty view as it is.
				if (pageNo == 1) {
					if (order.getData().size() == 0) {
						if (llempty!=null){
							llempty.setVisibility(View.VISIBLE);
						}
					} else {
						if (llempty!=null){
							llempty.setVisibility(View.GONE);
						}
					}
					adapter.pullRefresh(order.getData());
				} else {
					adapter.pullLoad(order.getData());
				}
			}
		});
	}
}
