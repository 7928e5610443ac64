/*
 * Shows the user's registered cards in a swipeable carousel and, for the selected card, its
 * approved amount, transaction count and remaining limit. onCreateView wires the views and, unless
 * MainActivity.needsRecreate is set, calls requestAmounts to fetch the card list for today. The
 * "MYCD_MBL_L022" response rebuilds the static cardItems list, the dots and the pager adapter,
 * then picks a card from pending arguments, the stored preference or the first page.
 * onPageSelected writes that card into AppState, saves it to preferences and calls
 * requestCardDetail, whose "MYCD_MBL_R002" response fills the amounts and the badge. refresh
 * either reloads the list or reselects AppState.cardNo.
 */
package com.my.bizcard.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.card.approval.ApprovalSummaryInfo;
import app.card.approval.CardInfo;
import app.card.approval.CardManagerList;
import app.card.approval.CardNumberRequest;
import app.card.approval.InqDateFilter;
import app.state.AppFlags;
import app.state.AppState;
import app.upload.ApiClient;
import app.upload.LoadingDialog;

import com.my.bizcard.R;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.ReportActivity;
import com.my.bizcard.activity.card.RegisterCardActivity;
import com.my.bizcard.activity.receipt.ReceiptTranHistoryActivity;
import com.my.bizcard.carouselview.CardPageFragment;
import com.my.bizcard.carouselview.CarouselPagerAdapter;
import com.my.bizcard.carouselview.CoverFlow;
import com.my.bizcard.carouselview.MyPageItem;
import com.my.bizcard.common.BizApplication;
import com.my.bizcard.common.ui.NewPopupWebviewActivity;
import com.my.bizcard.common.ui.tooltip.TooltipData;
import com.my.bizcard.common.ui.tooltip.Tooltips;
import com.my.bizcard.item.DelimitedPair;
import com.my.bizcard.item.ItemCounter;
import com.webcash.sws.pref.PrefStore;
import com.webcash.sws.pref.PreferenceDelegator;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 
 * Description 마이 메인화면
 */
public class MyCardFragment extends Fragment implements ViewPager.OnPageChangeListener, ApiClient.ResponseListener, MainActivity.MyCardRefresher {
	/** 카드 리스트 */
	public static ArrayList<MyPageItem> cardItems;
	/** 카드 페이징 카운트 */
	public static int pageCount;

	/** 카루셀 화면 에댑터객체 */
	private CarouselPagerAdapter<MyPageItem> carouselAdapter;
	/** 지출금액 */
	private TextView primaryAmountText;
	/** 한도금액 */
	private TextView secondaryAmountText;
	/** 알림 카운트수 */
	private TextView countBadge;
	/** 카드종류 */
	private TextView cardTypeText;
	/** 카드 정보 */
	private LinearLayout cardInfoLayout;
	/** 정산 연결 */
	private LinearLayout connectLayout;
	/** 보고서 이미지 */
	private ImageView reportImage;
	/** 카드 있는 화면 레이아웃 */
	private FrameLayout hasCardLayout;
	/** 카드 없는 화면 레이아웃 */
	private RelativeLayout noCardLayout;
	/** 하단 반경이 화면 레이아웃 */
	private LinearLayout indicatorLayout;
	/** 페이지 텍스트 */
	private TextView pageIndicatorText;
	/** 카루셀 뷰페이지 */
	private ViewPager viewPager;
	/** 카드 일반건 크기 */
	private int normalCardCount;
	/** 통신 클라이언트 */
	private ApiClient transactionClient;
	/** 로딩 다이얼로그 */
	private LoadingDialog cardDataHelper;
	/** 아이템 카운더 */
	private ItemCounter pagination;
	/** 카드 키 값 */
	private DelimitedPair currentCard;
	/** 플로팅 아이콘 */
	private ImageView floatingIcon;
	/** 플로팅 메세지 */
	private TextView floatingMessage;

	/**
	 * Bundle taken from the BizApplication saved state; its "_c" entry is parsed into a
	 * DelimitedPair to preselect a card once the list arrives, and the bundle is cleared after use
	 * so the preselection happens only once.
	 */
	private Bundle pendingArguments = null;


	/**
	 * Any exception during setup is printed and the inflated view is still returned, possibly with
	 * some listeners not attached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.tab_mycard, container, false);

		try{
			// The fragment is the response listener, so results of every request come back through
			// onResponse or onError below.
			transactionClient = new ApiClient(getActivity(), this);
			cardDataHelper = new LoadingDialog(getActivity());
			// Registers this fragment as MainActivity's MyCardRefresher so refresh() can be called
			// from the activity.
			MainActivity.myCardRefresher = this;

			indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_indicator);	// 반경이
			hasCardLayout = (FrameLayout) view.findViewById(R.id.rl_has_card);   // 카드있는 화면 
			noCardLayout = (RelativeLayout) view.findViewById(R.id.rl_no_card); // 카드없는 화면
			cardTypeText = (TextView) view.findViewById(R.id.tv_type_card);		// 카드종류
			primaryAmountText = (TextView) view.findViewById(R.id.tv_amount1);	// 지출금액
			secondaryAmountText = (TextView) view.findViewById(R.id.tv_amount2);	// 한도금액
			countBadge = (TextView) view.findViewById(R.id.tv_count);		// 알림수	
			pageIndicatorText = (TextView) view.findViewById(R.id.tv_card_page);	// 페이지
			Button buttonRegieterCard = (Button) view.findViewById(R.id.btn_create_card); // 카드등록

			viewPager = (ViewPager) view.findViewById(R.id.carousel_pager);
			// Swiping calls onPageSelected, which updates AppState and starts the detail request
			// for the new card.
			viewPager.addOnPageChangeListener(this);

			reportImage = (ImageView) view.findViewById(R.id.llReport);           // 보고서 버튼
			reportImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ReportActivity.class);
					MyCardFragment.this.startActivity(intent);
				}
			});

			// 카드등록버튼
			buttonRegieterCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), RegisterCardActivity.class);
					// Request code 111 is matched in onActivityResult, which reloads only when the
					// result is RESULT_OK.
					MyCardFragment.this.startActivityForResult(intent, 111);
				}
			});

			cardInfoLayout = (LinearLayout) view.findViewById(R.id.ll_card_info);

			connectLayout = (LinearLayout) view.findViewById(R.id.ll_connect);

			// 영수증 정산 클릭리스너
			connectLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ReceiptTranHistoryActivity.class);
					// The index comes from the pager position, so it relies on cardItems and the
					// adapter holding the same items; the page's memo carries the scraping flag.
					intent.putExtra("SCRP_YN", MyCardFragment.cardItems.get(MyCardFragment.this.viewPager.getCurrentItem()).getMemo());

					// Request code 2017 makes onActivityResult read the "CNT" preference to update
					// the badge.
					MyCardFragment.this.startActivityForResult(intent, 2017);
				}
			});

			// Set onClick listener for tooltip
			view.findViewById(R.id.iv_card_limit_tooltip).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TooltipData data = Tooltips.createData(getActivity(), getString(R.string.my_card_tooltip),
							getResources().getColor(R.color.color_f1f1f1), getResources().getColor(R.color.color_222222_60), 12, 20, 18, true);
					Tooltips.create(getActivity(), data, v, 80).show();
				}
			});

			cardItems = new ArrayList<MyPageItem>();
			int pageSize =	5;     // 카드 페이지 크기
			// The page size is passed as the string "5"; onResponse later compares pageCount with
			// this counter to set its locked flag.
			pagination = new ItemCounter(""+pageSize);
			pagination.reset();


			floatingIcon = (ImageView) view.findViewById(R.id.iv_floating_icon);	// 플로팅 아이콘 
			floatingMessage = (TextView) view.findViewById(R.id.tv_floating_message);  // 플로팅 메세지
			// 플로팅 아이콘 클릭리스너
			floatingIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hiding starts the slide-out animation and sets GONE only after 200 ms, so
					// the animation can play before the view disappears; showing sets VISIBLE at
					// once.
					if (floatingMessage.getVisibility() == View.VISIBLE) {
						Animation rotateOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right_90);
						floatingMessage.startAnimation(rotateOut);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								floatingMessage.setVisibility(View.GONE);
							}
						}, 200);
					}
					else {
						Animation rotateIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right_90);
						floatingMessage.startAnimation(rotateIn);
						floatingMessage.setVisibility(View.VISIBLE);
					}
				}
			});

			floatingMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the message before opening the web popup so it is closed when the user
					// returns.
					floatingMessage.setVisibility(View.GONE);

					Intent intent = new Intent(getActivity(), NewPopupWebviewActivity.class);
					MyCardFragment.this.startActivity(intent);
				}
			});

			// The first list request is skipped while MainActivity.needsRecreate is set.
			if (!MainActivity.needsRecreate) {
				requestAmounts();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 2017:
				// Shows the count stored under "CNT" only when it is not "", "null" or "0", then
				// removes the key so a later return does not reuse the old value.
				String newCntStr = PrefStore.getInstance().getString("CNT");

                if(!newCntStr.equals("") && !newCntStr.equals("null") && !newCntStr.equals("0")){
                	countBadge.setVisibility(View.VISIBLE);
					countBadge.setText(newCntStr);

				}else{
					countBadge.setText("");
					countBadge.setVisibility(View.INVISIBLE);
				}
				PrefStore.getInstance().remove("CNT");
    			break;
			case 111:
				if (resultCode == Activity.RESULT_OK) {
					// A new card was registered, so the list and selection are reloaded.
					refresh();
				}
				break;
		}
	}

	@Override
	public void onResponse(String key, Object data) {
		try {
			// Set for any response; refresh() checks it to decide between reloading the list and
			// restoring saved state.
			AppFlags.responseReceived = true;
			switch (key) {
				case "MYCD_MBL_L022":
					// Counts cards whose sequence number (getExtra) is "0"; onPageSelected shows
					// the page text against this count.
					normalCardCount = 0;

					CardManagerList cardManager = new CardManagerList(data);
					CardInfo cardInfos = cardManager.getRecord();

					AppState.cardManagerName = cardManager.getCardManagerName();

						cardItems.clear();

						for (int j = 0; j < cardInfos.getCount(); j++) {
							cardInfos.moveTo(j);

							MyPageItem pageItem = new MyPageItem();
							pageItem.setName(cardInfos.getBusinessName());                //사업자명
							pageItem.setTitle(cardInfos.getCardCorpCode());                //법인코드
							pageItem.setBizImage(cardInfos.getCardNickName());            //카드별칭명
							pageItem.setSubtitle(cardInfos.getCardNumber());                //카드번호
							pageItem.setCompany(cardInfos.getCardOrgName());                //카드발급처명
							pageItem.setNikImage(cardInfos.getExpirationTerm());        //유효기간
							pageItem.setDetail(cardInfos.getCardType());                //카드구분 1=개인,2=법인
							pageItem.setMemo(cardInfos.getScrapYn());                //스크래핑 구분
							pageItem.setExtra(cardInfos.getSequenceNo());                //일련번호
							if (pageItem.getExtra().equalsIgnoreCase("0"))
								normalCardCount++;

							cardItems.add(pageItem);
						}

						// With no cards, the dialog is dismissed here because no detail request
						// follows to dismiss it.
						if (cardItems.size() == 0) {
							hasCardLayout.setVisibility(View.GONE);
							noCardLayout.setVisibility(View.VISIBLE);
							cardInfoLayout.setVisibility(View.GONE);
							cardDataHelper.dismissDialog();
						}
						else {
							hasCardLayout.setVisibility(View.VISIBLE);
							noCardLayout.setVisibility(View.GONE);
							// A null item is appended as the last page, so 3 cards give a list of
							// size 4; onPageSelected treats that slot by clearing the AppState
							// card fields.
							cardItems.add(null);
							addIndicators();
						}

						// The null slot is included: 3 cards give size 4 and pageCount 1, 6 cards
						// give size 7 and ceil(7/5) = 2; an empty list gives 0.
						String count = "" + cardItems.size();

					// 올림처리 한다.
					pageCount = (int) Math.ceil(Double.parseDouble(count) / Double.parseDouble("" + 5));
					// The counter is locked when more pages exist than it counts, and unlocked
					// otherwise.
					if (pageCount > pagination.getCount()) {
						pagination.setLocked(true);
					}
					else {
						pagination.setLocked(false);
					}

					// Disabling clipping and keeping 3 pages off screen lets neighbouring cards
					// stay drawn beside the current one for the cover-flow effect.
					viewPager.setClipToPadding(false);
					viewPager.setClipChildren(false);
					viewPager.setOffscreenPageLimit(3);

					// Side cards are scaled to 0.82; the translation spread is one tenth of the
					// page content width.
					final CoverFlow.Builder coverflow = new CoverFlow.Builder();

					coverflow.setViewPager(viewPager);
					coverflow.setScaleFactor(0.82f);
					coverflow.setTranslationFactor(getResources().getDimensionPixelSize(R.dimen.card_margin_pager));
					coverflow.setTranslationSpread(getResources().getDimensionPixelSize(R.dimen.page_content_width) / 10.0f);
					coverflow.build();

					// A new adapter is built on every list response, backed by the same cardItems
					// list including the null slot.
					carouselAdapter = new CarouselPagerAdapter<>(getActivity().getSupportFragmentManager(), CardPageFragment.class, R.layout.page_layout, cardItems);
					viewPager.setAdapter(carouselAdapter);


					if (cardItems.size() != 0) {

						// Preselection from pending arguments runs only when "_c" is present and
						// AppState.entryType is not "03".
						if (pendingArguments != null && pendingArguments.getString("_c") != null && !AppState.entryType.equals("03")) {
							boolean isCardFound = false;
							String nickName = "";
							String corpCode = "";
							String orgName = "";

							// The pair's second part is a card number matched against each item's
							// subtitle; a first part of "03" skips the match and "04" later skips
							// moving the pager.
							currentCard = new DelimitedPair(pendingArguments.getString("_c"));
							if (!currentCard.getFirst().equals("03")) {
								for (int i = 0; i < cardItems.size(); i++) {
									if (cardItems.get(i) != null && cardItems.get(i).getSubtitle().equals(currentCard.getSecond())) {
										nickName = cardItems.get(i).getBizImage();
										corpCode = cardItems.get(i).getTitle();
										orgName = cardItems.get(i).getCompany();
										isCardFound = true;
										break;
									}
								}
							}


							// A match is written to AppState and saved as the selected card;
							// otherwise AppState falls back to the stored preference, with name
							// fields left empty if that card is not in the list.
							if (isCardFound) {
								AppState.cardNo = currentCard.getSecond();
								AppState.cardNickName = nickName;
								AppState.cardCorpCode = corpCode;
								AppState.cardOrgName = orgName;
								PreferenceDelegator.getInstance(getContext()).putString(AppState.selectedCardPrefKey, AppState.cardNo);
							}
							else {
								String str = PreferenceDelegator.getInstance(getContext()).getString(AppState.selectedCardPrefKey);
								for (int i = 0; i < cardItems.size(); i++) {
									MyPageItem item = cardItems.get(i);
									if (item != null && item.getSubtitle().equals(str)) {
										nickName = cardItems.get(i).getBizImage();
										corpCode = cardItems.get(i).getTitle();
										orgName = cardItems.get(i).getCompany();
										break;
									}
								}

								AppState.cardNo = str;
								AppState.cardNickName = nickName;
								AppState.cardCorpCode = corpCode;
								AppState.cardOrgName = orgName;
							}

							// Clears the arguments so the same preselection is not applied on the
							// next list response.
							pendingArguments.clear();

							if (!AppState.cardNo.equals("") && !currentCard.getFirst().equals("04")) {
								for (int i = 0; i < cardItems.size(); i++) {
									if (AppState.cardNo.equals(cardItems.get(i).getSubtitle())) {
										// onPageSelected is called directly because ViewPager does
										// not notify the listener when setCurrentItem targets the
										// index it is already on.
										onPageSelected(i);

										viewPager.setCurrentItem(i);

										// Opens the receipt screen for the preselected card only
										// when the pending flag is set, then resets the flag so it
										// fires once.
										if (isCardFound && AppState.pendingReceiptOpen) {
											connectLayout.performClick();

											AppState.pendingReceiptOpen = false;
										}

										return;
									}
								}

								// Returns even when no item matches, leaving the pager where the
								// new adapter put it.
								return;
							}

							// Reached when AppState.cardNo is empty or the pair's first part is
							// "04": the first card is selected.
							onPageSelected(0);
							viewPager.setCurrentItem(0);
						}
						else {
							// Without pending arguments, the card saved in preferences is
							// restored, or the first page if none is saved or found.
							String userPreference = PreferenceDelegator.getInstance(getContext()).getString(AppState.selectedCardPrefKey);

							if (!userPreference.equals("")) {
								AppState.cardNo = PreferenceDelegator.getInstance(getContext()).getString(AppState.selectedCardPrefKey);
								boolean foundCard = false;
								for (int i = 0; i < cardItems.size(); i++) {
									if (cardItems.get(i) != null && AppState.cardNo.equals(cardItems.get(i).getSubtitle())) {
										// The loop does not stop at a match, so if a number
										// appears twice the last match is the page left selected.
										viewPager.setCurrentItem(i, true);
										onPageSelected(i);
										foundCard = true;
									}
								}

								if (foundCard) {
									// This break leaves the switch, skipping the onPageSelected(0)
									// call below once the saved card was found.
									break;
								}
								viewPager.setCurrentItem(0, true);
							}
							else {
								viewPager.setCurrentItem(0, true);
							}

							onPageSelected(0);
						}
					}

					break;
				case "MYCD_MBL_R002":
					// Card type "1" and "2" map to two string resources; any other non-empty value
					// shows an empty label.
					if (!TextUtils.isEmpty(cardItems.get(viewPager.getCurrentItem()).getDetail())) {
						cardTypeText.setText(cardItems.get(viewPager.getCurrentItem()).getDetail().equals("1") ? getContext().getString(R.string.A006_5) : cardItems.get(viewPager.getCurrentItem()).getDetail().equals("2") ? getContext().getString(R.string.A006_8) : "");
					}
					else {
						cardTypeText.setVisibility(View.GONE);
					}
					connectLayout.setClickable(true);
					// These views are looked up through the activity rather than the fragment's
					// own view.
					getActivity().findViewById(R.id.ll_amount1_wrapper).setVisibility(View.VISIBLE);
					getActivity().findViewById(R.id.tv_type_card).setVisibility(TextUtils.isEmpty(cardItems.get(viewPager.getCurrentItem()).getDetail()) ? View.GONE : View.VISIBLE);

					ApprovalSummaryInfo info = new ApprovalSummaryInfo(data);

					DecimalFormat decimalFormat = new DecimalFormat("###,###");
					// Amounts arrive as text and are truncated to whole units, so "1234567.8" is
					// shown as "1,234,567".
					long longPrimary = (long)Double.parseDouble(info.getApprSumAmt());
					primaryAmountText.setText(decimalFormat.format(longPrimary));

					if(!TextUtils.isEmpty(info.getTranCnt()) && !info.getTranCnt().equals("null") && !info.getTranCnt().equals("0")){
						countBadge.setVisibility(View.VISIBLE);
						// Counts of 100 or more are capped in the badge: "150" shows "99+", while
						// "42" shows "42".
						if(Integer.parseInt(info.getTranCnt().trim()) >= 100){
							countBadge.setText("99+");
						}else{
							countBadge.setText(info.getTranCnt());
						}
					}else{
						countBadge.setVisibility(View.INVISIBLE);
					}

					// The limit row is shown only when the remaining-limit flag is "Y"; otherwise
					// it is hidden and the amount reset to "0".
					if (info.getCardRestlmtYn().equalsIgnoreCase("Y")) {
						getActivity().findViewById(R.id.tv_title_amount2).setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll_amount2_wrapper).setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll_money2).setVisibility(View.VISIBLE);
						long longSecondary = (long)Double.parseDouble(info.getCardRestlmtAmt());
						secondaryAmountText.setText(decimalFormat.format(longSecondary));
					}
					else {
						getActivity().findViewById(R.id.ll_money2).setVisibility(View.INVISIBLE);
						secondaryAmountText.setText("0");
					}

					// The notification count is broadcast as "NOTI_CHANGE" through the application
					// context for receivers outside this fragment.
					Intent notificationChangeIntent = new Intent("NOTI_CHANGE");
					notificationChangeIntent.putExtra("alrim_count", info.getNotiCnt());
					getActivity().getApplicationContext().sendBroadcast(notificationChangeIntent);

					// Closes the dialog opened by requestAmounts once the selected card's summary
					// is shown.
					cardDataHelper.dismissDialog();
					break;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String s, Object o) {
		// On any error only the dialog is dismissed; views keep their previous contents.
		cardDataHelper.dismissDialog();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Only the first five cards have their own dot: position 2 checks dot 2 and stops, while any
	 * position from 5 on leaves the first five unmatched and checks the fifth dot. The null slot
	 * clears the AppState card fields; cards with a sequence number other than "" or "0" hide the
	 * report and info without a detail request.
	 */
	@Override
	public void onPageSelected(int position) {
		try{
			LinearLayout indicatorLayout = clearIndicators();
			for (int i = 0; i < cardItems.size(); i++) {
				//카드 1장부터 5장까지 반경이 그려지고 6장부터는 마지막 반경이만 체크
				if (i < 5) {
					if (i == position) {
						RadioButton indicator = (RadioButton) indicatorLayout.getChildAt(i);
						indicator.setChecked(true);
						break;
					}
				} else {
					RadioButton indicator = (RadioButton) indicatorLayout.getChildAt(4);
					indicator.setChecked(true);
				}
			}

			if (cardItems.get(position) == null) {
				AppState.cardNo = "";
				AppState.cardNickName = "";
				AppState.cardCorpCode = "";
				AppState.cardOrgName = "";

				reportImage.setVisibility(View.GONE);
				cardInfoLayout.setVisibility(View.GONE);

			}
			else {
				// 주요 데이터 변경
				AppState.cardNo = cardItems.get(position).getSubtitle();
				AppState.cardNickName = cardItems.get(position).getBizImage();
				AppState.cardCorpCode = cardItems.get(position).getTitle();
				AppState.cardOrgName = cardItems.get(position).getCompany();

				if (!"".equals(cardItems.get(position).getExtra()) && !"0".equals(cardItems.get(position).getExtra())) {
					reportImage.setVisibility(View.GONE);
					cardInfoLayout.setVisibility(View.GONE);
					pageIndicatorText.setText("");

					cardDataHelper.dismissDialog();
				}
				else {
					reportImage.setVisibility(View.VISIBLE);
					cardInfoLayout.setVisibility(View.VISIBLE);
					// Normal cards show their position against normalCardCount, so the first of 3
					// normal cards reads "1/3".
					pageIndicatorText.setText(String.valueOf(position + 1 + "/" + normalCardCount));
					requestCardDetail();
				}
			}

			// The badge is cleared until the detail response for the new card sets it again.
			countBadge.setText("");
			countBadge.setVisibility(View.INVISIBLE);
			// The selection is saved on every page change; on the null slot an empty card number
			// is stored.
			PreferenceDelegator.getInstance(getContext()).putString(AppState.selectedCardPrefKey, AppState.cardNo);

		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 체크했던 반경이 초기화 시킨다.
	private LinearLayout clearIndicators() {
		int indicatorCount = 0;
		try {
			indicatorCount = cardItems.size();
			for (int i = 0; i < indicatorCount; i++) {
				//반경이는 최대 5개까지만 있다.
				if (i < 5) {
					RadioButton indicator = (RadioButton) indicatorLayout.getChildAt(i);
					indicator.setChecked(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indicatorLayout;
	}

	/**
	 * If a response has already been received, the list is fetched again after 500 ms; otherwise
	 * the saved application state may preselect a card, and the current AppState card is then
	 * moved to in the pager with a fresh detail request.
	 */
	@Override
	public void refresh() {
		try{
			int position = 0;
			boolean isCardLoaded = false;

			floatingMessage.setVisibility(View.GONE);

			if (AppFlags.responseReceived) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						requestAmounts();
					}
				}, 500);

				AppFlags.responseReceived = true;
			}
			else {
				BizApplication app = (BizApplication)getActivity().getApplication();
				if (app.getSavedState() != null) {
					pendingArguments = app.getSavedState();
				}

				if (pendingArguments != null && pendingArguments.getString("_c") != null) {
					currentCard = new DelimitedPair(pendingArguments.getString("_c"));

					if (!currentCard.getFirst().equals("03")) {
						for (int i = 0; i < cardItems.size(); i++) {
							if (cardItems.get(i) != null && cardItems.get(i).getSubtitle().equals(currentCard.getSecond())) {
								position = i;
								isCardLoaded = true;
								break;
							}
						}

						if (isCardLoaded) {
							AppState.cardNo = currentCard.getSecond();
							AppState.cardNickName = cardItems.get(position).getBizImage();
							AppState.cardCorpCode = cardItems.get(position).getTitle();
							AppState.cardOrgName = cardItems.get(position).getCompany();
							PreferenceDelegator.getInstance(getContext()).putString(AppState.selectedCardPrefKey, AppState.cardNo);
						}
					}

					// The saved bundle in the application is cleared along with the receipt flag
					// so neither is applied again.
					app.getSavedState().clear();
					AppState.pendingReceiptOpen = false;
				}

				if (!AppState.cardNo.equals("")) {
					for (int i = 0; i < cardItems.size(); i++) {
						if (AppState.cardNo.equals(cardItems.get(i).getSubtitle())) {
							AppState.cardNickName = cardItems.get(i).getBizImage();
							AppState.cardCorpCode = cardItems.get(i).getTitle();
							AppState.cardOrgName = cardItems.get(i).getCompany();

							// The adapter is set again only when the pager is on a different page
							// before moving to the found card.
							if (viewPager.getCurrentItem() != i) {
								viewPager.setAdapter(carouselAdapter);
							}

							viewPager.setCurrentItem(i);
							requestCardDetail();
							break;
						}
					}
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 반경이 추가시킨다.
	 */
	private void addIndicators() {
		try{
			//카드 리스트수량에 따라서 동적으로 반경이를 생성
			indicatorLayout.removeAllViews();
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getActivity(), null);
			// 왼쪽 margin
			float spread = getResources().getDimension(R.dimen.margin_radio);
			params.setMargins((int)spread, 0, 0, 0);

			//카루셀카드 창 5개넘으면 반경이는 5개만 추가시킨다.
			for (int i = 0; i < cardItems.size(); i++) {
				if (i > 4) break;
				RadioButton indicator = new RadioButton(getActivity());
				indicator.setButtonDrawable(R.drawable.indicator_bg);
				indicator.setClickable(false);
				//Card item count is 1
				if (cardItems.size() == 1) {
					indicator.setChecked(true);
				}

				// 두 번째 반경이부터 왼쪽 margin 적용
				if (i > 0) {
					indicator.setLayoutParams(params);
				}
				indicatorLayout.addView(indicator);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 카드상세 요청
	 */
	private void requestCardDetail() {
		try {
			CardNumberRequest cardNumberRequest = new CardNumberRequest();
			cardNumberRequest.setCardNo(AppState.cardNo);
			cardNumberRequest.setCardCorpCd(AppState.cardCorpCode);
			transactionClient.request("MYCD_MBL_R002", cardNumberRequest.toMap());
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * 카드 목록 요청
	 */
	private void requestAmounts() {
		try {
			cardDataHelper.showDialog();


			BizApplication app = (BizApplication)getActivity().getApplication();
			pendingArguments = app.getSavedState();

			InqDateFilter inqDateFilter = new InqDateFilter();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			Calendar calendar = Calendar.getInstance();

			String today = dateFormat.format(calendar.getTime());
			inqDateFilter.setInqDt(today);

			transactionClient.request("MYCD_MBL_L022", inqDateFilter.toMap(), false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
