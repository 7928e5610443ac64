/*
 * Lets the user pick one or more employees tied to a card and hands the picks back through a
 * static listener when the title bar's right text is tapped. The employee list loads from the
 * server into allEmployees and is shown in an always-expanded two-level list. The list has a
 * favorites group, shown only when there is no search text, plus a group for all or filtered
 * employees. Selected employees are kept in selectedEmployees and, in multi-select mode, mirrored
 * one for one and in the same order by chip views in selectedListLayout. Tapping a row's favorite
 * box sends a toggle request, and its response flips the local favorite flag and rebuilds the
 * groups.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.card.approval.CardRegisterRequest;
import app.card.approval.EmployeeDetailResponse;
import app.card.approval.EmployeeRecordResponse;
import app.card.approval.TransactionRequest2;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.item.Employee;

import java.util.ArrayList;

/**
 * Registers itself as the ApiClient listener, so both server calls made here (list load and
 * favorite toggle) come back through onResponse or onError, told apart by their conf id.
 */
public class AddEmployeeActivity extends SuperActivity implements ApiClient.ResponseListener {

    /**
     * Static so the calling screen can set it before this activity starts; it stays set across
     * instances until replaced.
     */
    private static EmployeeSelectListener selectListener;

    private ApiClient requestManager;
    private LinearLayout selectedListLayout;
    private EditText searchEditText;
    private LinearLayout currentEmpLayout;

    private ExpandableListView expandableList;
    private EmployeeAdapter employeeAdapter;

    /**
     * The same list object is handed to the adapter, so clearing and refilling it in
     * showEmployeeGroups changes what the adapter shows.
     */
    private ArrayList<EmployeeGroup> groups;
    /**
     * Holds each employee from the server; each entry's index equals its position here, which
     * removeUserInSelectListLayout uses to find the row to unflag.
     */
    private ArrayList<Employee> allEmployees;
    /**
     * Reused on every non-empty search and cleared first, so it only holds matches for the latest
     * keyword.
     */
    private ArrayList<Employee> filteredEmployees;
    /**
     * Position i in this list always pairs with child view i of selectedListLayout in multi-select
     * mode; removals rely on that pairing.
     */
    private ArrayList<Employee> selectedEmployees;
    /**
     * Holds the same Employee objects as allEmployees, so a selection flag set through either
     * group shows in both.
     */
    private ArrayList<Employee> favoriteEmployees;

    /**
     * Set to the row whose favorite box was tapped, and read again in onResponse to apply the
     * result to that same employee.
     */
    private Employee currentEmployee;
    private Employee clickedEmployee;

    private String cardCorpCode;  // 카드 회사 코드
    private String cardNo;        // 카드 번호
    private  boolean singleSelect;// 단일 선택인지, 다중 선택인지

    /**
     * Starts empty and is set only from the text field, so it is never null in practice; the
     * adapter compares it with equals.
     */
    private String searchKeyword = ""; // 검색어

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Returns the current selection to the caller, then closes; with no listener set the
        // selection is dropped.
        if (view.getId() == R.id.tv_title2_right) {
            if (selectListener != null) {
                selectListener.onEmployeesSelected(selectedEmployees);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        setContentView(R.layout.activity_add_employee);

        // API 클라이언트 초기화 및 레이아웃 설정
        requestManager = new ApiClient(this, this);
        // HighlightHelper.apply receives the root layout; what it changes is decided there.
        HighlightHelper.apply(this, findViewById(R.id.ll_main));

        // Intent로부터 전달받은 데이터 처리
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 제목 설정 및 카드 정보 설정
            initToolbar("4", bundle.getString("TITLE"));
            cardCorpCode = bundle.getString("CARD_CORP_CD");
            cardNo = bundle.getString("CARD_NO");
            singleSelect = bundle.getBoolean("SINGLE_SELECT");
        }
        // Runs even without extras, so the confirm text is always present while the title and card
        // fields stay null.
        setRightText(getResources().getString(R.string.MAN_06)); // 우측 버튼 텍스트 설정

        // 데이터 리스트 초기화
        groups = new ArrayList<>();
        allEmployees = new ArrayList<>();
        filteredEmployees = new ArrayList<>();
        selectedEmployees = new ArrayList<>();

        // UI 컴포넌트 참조 가져오기
        selectedListLayout = findViewById(R.id.ll_select_emp);
        searchEditText = findViewById(R.id.et_search);
        currentEmpLayout = findViewById(R.id.ll_current_emp);
        expandableList = findViewById(R.id.exp_list);

        // 어댑터 설정
        employeeAdapter = new EmployeeAdapter(this, groups, "");
        // Must be set before the first bind so rows show radio buttons or check boxes to match the
        // mode.
        employeeAdapter.setSingleSelect(singleSelect);
        expandableList.setAdapter(employeeAdapter);

        // 그룹 클릭 비활성화 (항상 펼쳐진 상태 유지)
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });

        // 이전 화면에서 전달받은 선택된 직원 리스트 처리
        if (getIntent() != null && getIntent().hasExtra("BP_EMPL_LIST")) {
            // Replaces the empty list created above with the caller's earlier picks.
            selectedEmployees = getIntent().getParcelableArrayListExtra("BP_EMPL_LIST");
            if (selectedEmployees.size() > 0) {
                for (int i = 0; i < selectedEmployees.size(); i++) {
                    // An index of -1 marks an employee not yet matched to the loaded list, so
                    // removing its chip skips the allEmployees lookup.
                    selectedEmployees.get(i).setIndex(-1);  // 목록 인덱스 초기화
                    final View selectedView = View.inflate(this, R.layout.participant_select_item, null);
                    LinearLayout selectedLayout = selectedView.findViewById(R.id.ll_participant_select_item);
                    TextView nameText = selectedView.findViewById(R.id.tv_name);
                    nameText.setText(selectedEmployees.get(i).getBpEmplNm());

                    // 선택 해제 버튼 클릭 이벤트
                    selectedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeUserInSelectListLayout(selectedView);
                        }
                    });

                    selectedListLayout.addView(selectedView);
                    // Scrolling is posted so it runs after the new chip has been laid out and the
                    // strip's width includes it.
                    scrollSelectedToEnd();
                }

                // 다중 선택 모드일 경우 현재 선택된 직원 레이아웃 표시
                if (!singleSelect) {
                    currentEmpLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // 클릭 리스너 등록
        toolbar.setOnClickListener(this);
        currentEmpLayout.setOnClickListener(this);

        // 검색어 변경 시 필터 적용
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs on every keystroke against the already loaded list; no new server
                // call is made.
                filterEmployees(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // 초기 직원 리스트 요청
        requestEmployeeList();
    }

    /**
     * The card company code and card number from the intent pick which employees the server
     * returns; the reply arrives in onResponse under the same conf id.
     */
    public void requestEmployeeList() {
        try {
            CardRegisterRequest request = new CardRegisterRequest();
            request.setCardCorpCd(cardCorpCode);
            request.setCardNo(cardNo);
            requestManager.request("MYCD_MBL_L007", request.toMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name, department and employee number are compared in lower case, while the phone number is
     * compared with dashes stripped from the keyword, so typing 010-1234 is matched against phone
     * numbers as 0101234. Whether a field counts as a match is decided by SearchMatcher. An empty
     * keyword shows every employee.
     */
    private void filterEmployees(String keyword) {
        searchKeyword = keyword;
        ArrayList<Employee> employeesToShow;

        if (keyword != null && !keyword.isEmpty()) {
            filteredEmployees.clear();

            for (int i = 0; i < allEmployees.size(); i++) {
                if (SearchMatcher.matches(allEmployees.get(i).getBpEmplNm().toLowerCase(), keyword.toLowerCase())
                        || SearchMatcher.matches(allEmployees.get(i).getBpDvsnNm().toLowerCase(), keyword.toLowerCase())
                        || SearchMatcher.matches(allEmployees.get(i).getClphNo(), keyword.replace("-", ""))
                        || SearchMatcher.matches(allEmployees.get(i).getEmplNo().toLowerCase(), keyword.toLowerCase())) {
                    filteredEmployees.add(allEmployees.get(i));
                }
            }
            employeesToShow = filteredEmployees;
        } else {
            employeesToShow = allEmployees;
        }

        // Storing searchKeyword first matters, because showEmployeeGroups reads it to decide
        // whether the favorites group appears and what to highlight.
        showEmployeeGroups(employeesToShow);
    }

    /**
     * Appends the chip at the end, matching toggleEmployee adding the employee to the end of
     * selectedEmployees just before this call, which keeps chip and list positions aligned.
     */
    private void addSelectedView(Employee selectedEmp) {
        if (currentEmpLayout.getVisibility() != View.VISIBLE) {
            currentEmpLayout.setVisibility(View.VISIBLE);
        }

        final View selectedView = View.inflate(this, R.layout.participant_select_item, null);
        LinearLayout selectedLayout = selectedView.findViewById(R.id.ll_participant_select_item);
        TextView nameText = selectedView.findViewById(R.id.tv_name);
        nameText.setText(selectedEmp.getBpEmplNm());

        selectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeUserInSelectListLayout(selectedView);
            }
        });

        selectedListLayout.addView(selectedView);
        scrollSelectedToEnd();
    }

    /**
     * Finds the employee by its list index and removes the chip at the same position, relying on
     * chips and selectedEmployees sharing order.
     */
    private void removeSelectedView(Employee deselectedEmp) {
        for (int i = 0; i < selectedEmployees.size(); i++) {
            if (deselectedEmp.getIndex() == selectedEmployees.get(i).getIndex()) {
                selectedListLayout.removeViewAt(i);
                selectedListLayout.invalidate();
                selectedEmployees.remove(i);
                break;
            }
        }

        // Hides the chip bar once nothing is left selected.
        if (selectedEmployees.size() == 0) {
            currentEmpLayout.setVisibility(View.GONE);
        }
    }

    private void scrollSelectedToEnd() {
        final HorizontalScrollView scrollView = findViewById(R.id.horizontalScrollView1);
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }

    /**
     * Called when a chip is tapped; the chip's position in the strip gives the matching entry in
     * selectedEmployees.
     */
    public void removeUserInSelectListLayout(View view) {
        // Only employees matched to the loaded list have an index of zero or more, so only they
        // have a row whose check mark must be cleared.
        if (selectedEmployees.get(selectedListLayout.indexOfChild(view)).getIndex() >= 0) {
            allEmployees.get(selectedEmployees.get(selectedListLayout.indexOfChild(view)).getIndex()).setSelected(false);
            employeeAdapter.notifyDataSetChanged();
        }
        // Removing the list entry before the view is required, since indexOfChild returns -1 once
        // the view is gone.
        selectedEmployees.remove(selectedListLayout.indexOfChild(view));
        selectedListLayout.removeView(view);

        if (selectedEmployees.size() == 0) {
            currentEmpLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Positions count within the displayed groups, so with the favorites group on top, group 0 is
     * favorites and group 1 is all; both hold the same objects, so flags apply everywhere.
     */
    public void toggleEmployee(int groupPos, int childPos) {
        final Employee selectedEmployee = groups.get(groupPos).getEmployees().get(childPos);

        // With selection [A] and a tap on B, A is unflagged, B is flagged, and the list becomes
        // [B]; the chip strip is not touched in this mode.
        if (singleSelect) {
            if (selectedEmployees.size() > 0) {
                selectedEmployees.get(0).setSelected(false);
                selectedEmployee.setSelected(true);
                selectedEmployees.set(0, selectedEmployee);
            } else {
                selectedEmployee.setSelected(true);
                selectedEmployees.add(selectedEmployee);
            }
            employeeAdapter.notifyDataSetChanged();
        } else {
            // In multi-select mode each tap flips the row's flag and adds or removes both the list
            // entry and its chip.
            if (selectedEmployee.isSelected()) {
                selectedEmployee.setSelected(false);
                employeeAdapter.notifyDataSetChanged();
                // removeSelectedView takes the entry out of selectedEmployees itself, so it is not
                // removed here.
                removeSelectedView(selectedEmployee);
            } else {
                selectedEmployee.setSelected(true);
                selectedEmployees.add(selectedEmployee);
                employeeAdapter.notifyDataSetChanged();
                addSelectedView(selectedEmployee);
            }
        }
    }

    public static void setSelectListener(EmployeeSelectListener listener) {
        selectListener = listener;
    }

    public interface EmployeeSelectListener {
        void onEmployeesSelected(ArrayList<Employee> selectedEmployees);
    }

    /**
     * Holds one header title and the employees listed under it; the favorites and all groups may
     * share Employee objects.
     */
    class EmployeeGroup {
        private String title;
        private ArrayList<Employee> employees;

        String getTitle() {
            return title;
        }

        ArrayList<Employee> getEmployees() {
            return employees;
        }

        void setTitle(String title) {
            this.title = title;
        }

        void setEmployees(ArrayList<Employee> employees) {
            this.employees = employees;
        }
    }

    /**
     * Binds the groups to header rows and employee rows; selection and favorite taps are sent back
     * to the activity's methods and fields.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {
        private Context context;
        private ArrayList<EmployeeGroup> groups;
        private String keyword;
        private boolean singleSelect;

        public EmployeeAdapter(Context context, ArrayList<EmployeeGroup> groups, String keyword) {
            this.context = context;
            this.groups = groups;
            this.keyword = keyword;
        }

        public void setGroups(ArrayList<EmployeeGroup> groups) {
            this.groups = groups;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
        }

        /**
         * Counts come straight from the current groups, so notifyDataSetChanged after a rebuild is
         * enough to refresh the rows.
         */
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPos) {
            return groups.get(groupPos).getEmployees().size();
        }

        @Override
        public Object getGroup(int groupPos) {
            return groups.get(groupPos);
        }

        @Override
        public Object getChild(int groupPos, int childPos) {
            return groups.get(groupPos).getEmployees().get(childPos);
        }

        @Override
        public long getGroupId(int groupPos) {
            return groupPos;
        }

        @Override
        public long getChildId(int groupPos, int childPos) {
            return childPos;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
            EmployeeGroup group = (EmployeeGroup) getGroup(groupPos);

            // A failure while filling the header is printed, and the view is returned as it
            // stands.
            try {
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.addn_group, null);
                }
                TextView groupTitle = convertView.findViewById(R.id.tv_group);
                groupTitle.setText(group.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A recycled view without a holder tag is inflated again so the holder fields always
            // point into this row.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.employee_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Employee employee = groups.get(groupPos).getEmployees().get(childPos);
            // Only one of the two selection controls is visible, and only that one has its checked
            // state set from the employee.
            holder.radioButton.setVisibility(singleSelect ? View.VISIBLE : View.GONE);
            holder.checkBox.setVisibility(singleSelect ? View.GONE : View.VISIBLE);

            if (singleSelect) {
                holder.radioButton.setChecked(employee.isSelected());
            } else {
                holder.checkBox.setChecked(employee.isSelected());
            }

            // Each text field is shown plain when the keyword is empty and passed through
            // HighlightHelper.highlight otherwise; an empty field is cleared so a recycled row
            // can't keep old text.
            if (!TextUtils.isEmpty(employee.getBpEmplNm())) {
                if (keyword != null && keyword.equals("")) {
                    holder.nameText.setText(employee.getBpEmplNm());
                } else {
                    holder.nameText.setText(HighlightHelper.highlight(context, keyword, employee.getBpEmplNm()));
                }
            } else {
                holder.nameText.setText("");
            }

            if (!TextUtils.isEmpty(employee.getBpDvsnNm())) {
                if (keyword.equals("")) {
                    holder.departText.setText(employee.getBpDvsnNm());
                } else {
                    holder.departText.setText(HighlightHelper.highlight(context, keyword, employee.getBpDvsnNm()));
                }
            } else {
                holder.departText.setText("");
            }

            if (!TextUtils.isEmpty(employee.getEmplNo())) {
                if (keyword.equals("")) {
                    holder.numberText.setText(employee.getEmplNo());
                } else {
                    holder.numberText.setText(HighlightHelper.highlight(context, keyword, employee.getEmplNo()));
                }
            } else {
                holder.numberText.setText("");
            }

            // A favorite flag of "0" shows the box checked; the box flips itself on tap, and the
            // next bind resets it from this flag.
            holder.favoriteCheckBox.setChecked("0".equals(employee.getBpEmplBkGb()));
            // Listeners are set on every bind so they capture this row's employee and position,
            // not those of the row the view was recycled from.
            holder.favoriteCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped employee is kept in a field because the toggle result only comes
                    // back later in onResponse.
                    currentEmployee = employee;
                    sendFavoriteUpdate();
                }
            });

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickedEmployee = employee;
                    toggleEmployee(groupPos, childPos);
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPos, int childPos) {
            return true;
        }

        private class ViewHolder {
            RadioButton radioButton;
            CheckBox checkBox;
            LinearLayout itemLayout;
            TextView nameText;
            TextView numberText;
            TextView departText;
            CheckBox favoriteCheckBox;

            ViewHolder(View view) {
                radioButton = view.findViewById(R.id.radio_button);
                checkBox = view.findViewById(R.id.chkSelected);
                itemLayout = view.findViewById(R.id.ll_emp_item);
                nameText = view.findViewById(R.id.tv_emp_name);
                numberText = view.findViewById(R.id.tv_empl_no);
                departText = view.findViewById(R.id.tv_depart);
                favoriteCheckBox = view.findViewById(R.id.checkbox_fav);
            }
        }
    }

    /**
     * Rebuilds groups in place: with no keyword and three favorites there are two groups,
     * favorites first; with a keyword there is one. Every group is then expanded, since taps can't
     * expand them.
     */
    private void showEmployeeGroups(ArrayList<Employee> employees) {
        groups.clear();

        if (searchKeyword == null || searchKeyword.isEmpty()) {
            if (favoriteEmployees != null && favoriteEmployees.size() > 0) {
                EmployeeGroup favoriteGroup = new EmployeeGroup();
                favoriteGroup.setTitle(getString(R.string.RECEIPT_52)); // 즐겨찾기 그룹 제목 설정
                favoriteGroup.setEmployees(favoriteEmployees);
                groups.add(favoriteGroup);
            }
        }

        EmployeeGroup allEmployeesGroup = new EmployeeGroup();
        allEmployeesGroup.setTitle(getString(R.string.CON_05)); // 전체 그룹 제목 설정
        allEmployeesGroup.setEmployees(employees);
        groups.add(allEmployeesGroup);

        // The keyword passed here controls highlighting in getChildView, so it must match the list
        // being shown.
        employeeAdapter.setKeyword(searchKeyword);  // 검색 키워드 설정
        employeeAdapter.setGroups(groups);          // 그룹 데이터 설정
        employeeAdapter.notifyDataSetChanged();     // 데이터 변경 알림

        for (int i = 0; i < employeeAdapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);  // 그룹을 항상 펼쳐진 상태로 설정
        }
    }

    /**
     * Sends "2" when the employee is currently a favorite (flag "0") and "1" otherwise, together
     * with the employee's number; the local flag changes only when the reply arrives.
     */
    private void sendFavoriteUpdate() {
        try {
            // 즐겨찾기 상태이면 "2", 아니면 "1"
            String favoriteStatus = "0".equals(currentEmployee.getBpEmplBkGb()) ? "2" : "1";
            TransactionRequest2 request = new TransactionRequest2();
            request.setTxGb(favoriteStatus);
            request.setUseInttId("");
            request.setUserNo("");
            // A fixed item code is sent with every favorite change.
            request.setItemCd("13");
            request.setEntrCd(currentEmployee.getBpEmplNo());
            request.setAddnCd("");
            requestManager.request("MYCD_MBL_P011", request.toMap(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String confId, Object object) {
        try {
            // The list reply is read as a cursor: each pass reads the current record, then
            // moveNext advances to the next one.
            if (confId.equals("MYCD_MBL_L007")) {
                EmployeeRecordResponse response = new EmployeeRecordResponse(object);
                EmployeeDetailResponse employeeDetail = response.getBpEmplRec();

                // Favorites are rebuilt from scratch on each list load.
                favoriteEmployees = new ArrayList<>();

                // 받아온 직원 목록을 반복해서 allEmployees 리스트에 추가
                for (int i = 0; i < employeeDetail.getCount(); i++) {
                    Employee emp = new Employee();
                    // Taking the size before the add makes the index equal the employee's
                    // position, so the first record gets 0 and the third gets 2.
                    emp.setIndex(allEmployees.size());
                    emp.setBpEmplBkGb(employeeDetail.getBpEmplBkGb()); // 즐겨찾기 여부 설정
                    emp.setBpEmplNo(employeeDetail.getBpEmplNo());   // 직원 번호 설정
                    emp.setBpEmplNm(employeeDetail.getBpEmplNm());   // 직원 이름 설정
                    emp.setClphNo(employeeDetail.getClphNo());     // 직원 전화번호 설정
                    emp.setBpDvsnNm(employeeDetail.getBpDvsnNm());   // 직원 부서 설정
                    emp.setEmplNo(employeeDetail.getEmplNo());     // 직원 고유 번호 설정
                    emp.setUserId(employeeDetail.getUserId());     // 직원 ID 설정
                    emp.setJbclNm(employeeDetail.getJbclNm());     // 직원 직책 설정
                    emp.setBpEmplEngNm(employeeDetail.getBpEmplEngNm()); // 영문 이름 설정

                    // 이전에 선택된 직원 리스트에 있는지 확인하여 선택 상태 설정
                    for (int j = 0; j < selectedEmployees.size(); j++) {
                        Employee selectedEmp = selectedEmployees.get(j);
                        if (selectedEmp.getBpEmplNo().equals(emp.getBpEmplNo())
                                && selectedEmp.getBpEmplNm().equals(emp.getBpEmplNm())) {
                            selectedEmp.setIndex(emp.getIndex());
                            emp.setSelected(true);
                            selectedEmployees.set(j, emp);
                        }
                    }

                    allEmployees.add(emp);

                    // 즐겨찾기 여부에 따라 favoriteEmployees에 추가
                    if ("0".equals(emp.getBpEmplBkGb())) {
                        favoriteEmployees.add(emp);
                    }

                    employeeDetail.moveNext(); // 다음 레코드로 이동
                }

                // 전체 직원 리스트를 화면에 표시
                showEmployeeGroups(allEmployees);
            } else if (confId.equals("MYCD_MBL_P011")) {
                // Flips the local flag to match the request just confirmed and updates the
                // favorites group to match.
                if ("0".equals(currentEmployee.getBpEmplBkGb())) {
                    currentEmployee.setBpEmplBkGb("1");
                    favoriteEmployees.remove(currentEmployee);
                } else {
                    currentEmployee.setBpEmplBkGb("0");
                    favoriteEmployees.add(currentEmployee);
                }

                ArrayList<Employee> employeesToShow;
                // Redraws the same subset the user was viewing, full or filtered.
                if (searchKeyword == null || searchKeyword.isEmpty()) {
                    employeesToShow = allEmployees;
                } else {
                    employeesToShow = filteredEmployees;
                }

                showEmployeeGroups(employeesToShow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String confId, Object object) {
        // A failed favorite toggle leaves the flag unchanged, and redrawing resets the box the
        // user tapped back to the stored state.
        if (confId.equals("MYCD_MBL_P011")) {
            employeeAdapter.notifyDataSetChanged();
        }
    }
}
