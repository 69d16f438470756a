/*
 * Connects a person fragment to its inflated layout: the constructor finds each view by id, stores
 * it in the fragment's fields, and sends clicks on ten of those views to the one handler
 * target.onViewClicked. Views bound for clicks are also kept in this object's own fields so unbind
 * can remove their listeners later. unbind must run at most once after the constructor. It clears
 * the fragment's view fields and every listener, and a second call throws.
 */
package com.evnevia.courselive.ui.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; set back to null by unbind, which also marks this binding as
   * already cleared.
   */
  private PersonFragment target;

  /**
   * Each of these ten fields holds a view that has a click listener, so unbind can reach the view
   * to detach it even when the fragment has no field for it.
   */
  private View llShareView;

  private View llChangeFamilyPhoneView;

  private View rlMoneyView;

  private View llChangePhoneView;

  private View llSettingView;

  private View llQuestionView;

  private View ivCustomerServiceView;

  private View tvBillListView;

  private View btnLogoutView;

  private View rlPersonInfoView;

  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the layout has no view with that id or it is the
    // wrong class; the quoted text names the field or method in the error message.
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Looked up once as a plain View, then cast, because the same view both fills a field and gets
    // the click handler.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    // The debouncing listener passes the clicked view on, so onViewClicked must tell the ten
    // sources apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_family_phone, "field 'llChangeFamilyPhone' and method 'onViewClicked'");
    target.llChangeFamilyPhone = Utils.castView(view, R.id.ll_change_family_phone, "field 'llChangeFamilyPhone'", LinearLayout.class);
    llChangeFamilyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money, "field 'rlMoney' and method 'onViewClicked'");
    target.rlMoney = Utils.castView(view, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
    rlMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_tip1, "field 'viewLine'");
    target.tvShareTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'tvShareTip'", TextView.class);
    target.ivShareTip = Utils.findRequiredViewAsType(source, R.id.iv_share_tip, "field 'ivShareTip'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    // From here on, the views exist only for their clicks: the fragment gets no field for them,
    // and this binding keeps the only reference.
    view = Utils.findRequiredView(source, R.id.ll_change_phone, "method 'onViewClicked'");
    llChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "method 'onViewClicked'");
    llQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer_service, "method 'onViewClicked'");
    ivCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_list, "method 'onViewClicked'");
    tvBillListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_info, "method 'onViewClicked'");
    rlPersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so this binding can no longer reach the fragment.
    this.target = null;

    target.rivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvIntroduce = null;
    target.tvMoney = null;
    target.llShare = null;
    target.llChangeFamilyPhone = null;
    target.rlMoney = null;
    target.viewLine = null;
    target.tvShareTip = null;
    target.ivShareTip = null;
    target.smartRefreshLayout = null;
    target.tvRecharge = null;

    // Each anonymous listener captured target, so while a listener stays on its view, that view
    // keeps the fragment reachable; removing the listeners breaks that link.
    llShareView.setOnClickListener(null);
    llShareView = null;
    llChangeFamilyPhoneView.setOnClickListener(null);
    llChangeFamilyPhoneView = null;
    rlMoneyView.setOnClickListener(null);
    rlMoneyView = null;
    llChangePhoneView.setOnClickListener(null);
    llChangePhoneView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llQuestionView.setOnClickListener(null);
    llQuestionView = null;
    ivCustomerServiceView.setOnClickListener(null);
    ivCustomerServiceView = null;
    tvBillListView.setOnClickListener(null);
    tvBillListView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    rlPersonInfoView.setOnClickListener(null);
    rlPersonInfoView = null;
  }
}
