/*
 * Shows the accounts that were added earlier and turns the user's actions on them into presenter
 * requests and new screens. The account list comes in through the fragment arguments and is bound
 * to an AccountAdapter in initViews. Tapping a row asks the presenter either for the account's
 * login type or for an auto login, depending on whether that account requires login. Removing an
 * account goes through a confirm dialog, stores the chosen account in selectedAccount, and on
 * success filters it out of the list. Presenter results arrive through the view callbacks, which
 * either launch the screen for the returned flow type or show a message.
 */
package com.sysabex.dssgate.flow.activeSessions;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.adapter.AccountAdapter;
import com.sysabex.dssgate.adapter.ItemClickListener;
import com.sysabex.dssgate.client.dto.request.AutoLoginForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.RemoveAccountRequestDto;
import com.sysabex.dssgate.client.dto.response.AutoLoginForAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.dto.response.RemoveAccountResponseDto;
import com.sysabex.dssgate.client.model.Account;
import com.sysabex.dssgate.client.model.FlowType;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.mcLogin.McLoginContract;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Aktif oturumlar arayüzünü inşa eden fragment ve ayrıca kullanıcı etkileşimlerini (login, silme)
 * gerçekleştiren interaction listener
 */
public class ActiveSessionsFragment extends BaseFragment implements ActiveSessionsContract.ActiveSessionsView {

    public RecyclerView recyclerView;
    public AccountAdapter adapter;
    /**
     * Holds the accounts shown on screen and is the same list object passed to the AccountAdapter
     * constructor. When an account is removed, it is emptied and refilled in place.
     */
    public List<Account> accounts;
    public TextView titleView;
    public TextView descriptionView;
    public TextView noAccountView;
    public DGButton newUserButton;
    /**
     * Set by setPresenter, which the ActiveSessionsPresenter constructor calls. The click
     * listeners use it without a null check, so it must be set before any row is tapped.
     */
    public ActiveSessionsContract.Presenter activeSessionsPresenter;
    public McLoginContract.McLoginPresenter mcLoginPresenter;
    /**
     * The most recently created remove confirmation dialog. The accept handler dismisses it after
     * sending the remove request.
     */
    public Dialog dialog;
    /**
     * Account whose removal was last confirmed. onRemoveAccountResult uses its id to decide which
     * entry to drop, so it has to be assigned before removeAccount is called.
     */
    public Account selectedAccount;

    /**
     * Copies the given accounts into a new ArrayList, so the argument is Serializable and supports
     * the clear and addAll done later on removal. A null list throws a NullPointerException here.
     */
    public static ActiveSessionsFragment newInstance(List<Account> accounts) {
        Bundle args = new Bundle();
        args.putSerializable("bundle.key.item", new ArrayList<>(accounts));
        ActiveSessionsFragment fragment = new ActiveSessionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_activesessions;
    }

    @Override
    public void initViews(View v) {
        titleView = (TextView) v.findViewById(R.id.textViewTitle);
        noAccountView = (TextView) v.findViewById(R.id.textViewNoAccount);
        descriptionView = (TextView) v.findViewById(R.id.textViewDescription);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        newUserButton = (DGButton) v.findViewById(R.id.buttonNewUser);
        // Reads back the list stored by newInstance. The cast is unchecked, so the key and the
        // element type must stay in step with newInstance.
        accounts = (List<Account>) getArguments().getSerializable("bundle.key.item");
        adapter = new AccountAdapter(accounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        titleView.setText(localize("accountmngpage.title"));
        descriptionView.setText(localize("accountmngpage.desc"));
        newUserButton.setText(localize("accountmngpage.remove.link.text"));
        // An empty list hides the RecyclerView and shows the localized no-account text in its
        // place.
        if (accounts.isEmpty()) {
            noAccountView.setText(localize("accountmngpage.noaccount"));
            noAccountView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noAccountView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


        // login olunması istenen hesabı seçtiğinde çağrılır, eğer lojin zorunlu deilse login işlemini yapar.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                Account account = (Account) item;
                // An account that requires login first asks the server which login type applies,
                // while any other account goes straight to auto login. Both requests carry only
                // the account id.
                if (account.isLoginRequired()) {
                    GetLoginTypeForAccountRequestDto dto = new GetLoginTypeForAccountRequestDto();
                    dto.setId(account.getId());
                    activeSessionsPresenter.getLoginTypeForAccount(dto);
                } else {
                    AutoLoginForAccountRequestDto dto = new AutoLoginForAccountRequestDto();
                    dto.setId(account.getId());
                    activeSessionsPresenter.autoLoginForAccount(dto);
                }
            }
        });

        // listenden çıkartılması istenen hesaba ilişkin dialogu açar.
        adapter.setRemoveListener(new ItemClickListener() {
            @Override
            public void onItemClick(final Object item, int position) {
                String title = localize("accountmngpage.popup.remove.title");
                String description = localize("accountmngpage.popup.remove.description");
                String accept = localize("accountmngpage.popup.remove.button.accept");
                String decline = localize("accountmngpage.popup.remove.button.decline");
                View.OnClickListener acceptListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RemoveAccountRequestDto dto = new RemoveAccountRequestDto();
                        Account selectedItem = (Account) item;
                        // Recorded only when the user accepts, not when the dialog opens, so a
                        // declined dialog leaves the previous selection as it was.
                        selectedAccount = selectedItem;
                        dto.setId(selectedItem.getId());
                        activeSessionsPresenter.removeAccount(dto);
                        if (dialog != null) dialog.dismiss();
                    }
                };
                // Keeps the dialog reference so the accept handler above can dismiss it. The
                // decline button is given no listener.
                dialog = createDualDialog(title, description, accept, acceptListener, decline, null);
            }
        });

        // Yeni hesap ekleme butonu anasayfa yönlendiriliyor
        newUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login page flow through the dispatcher so another account can be
                // added. It uses the same request code as the other launches from this screen.
                Intent newUserIntent = DGDispatcherActivity.getIntentForFlowType(getActivity(), FlowType.SHOW_LOGIN_PAGE);
                startActivityForResult(newUserIntent, 666);
            }
        });
    }

    /**
     * Başarılı bir login contolü sonrasında işleme devam edilebilmesi için gerekli flow ana akış activity tarafından dispatch edilir.
     *
     * @param dto GetLoginTypeResponseDto
     */
    @Override
    public void onLoginTypeResult(GetLoginTypeResponseDto dto) {
        // The server response picks the next screen: its result status carries the flow type, and
        // the whole dto is bundled as extras for that screen. If the dispatcher returns a null
        // intent, nothing is launched.
        FlowType flowType = dto.getResultStatus().getFlowType();
        Intent intent = DGDispatcherActivity.getIntentForFlowType(getActivity(), flowType, DgUtils.toBundle(dto));
        if (intent != null) startActivityForResult(intent, 666);
    }

    /**
     * Hesap için otomatik login başarıyla tamamlandığında, dönen flow'a göre ilgili ekranı başlatır.
     *
     * @param dto AutoLoginForAccountResponseDto
     */
    @Override
    public void onAutoLoginResult(AutoLoginForAccountResponseDto dto) {
        // Same dispatch as onLoginTypeResult, driven by the auto login response instead.
        FlowType flowType = dto.getResultStatus().getFlowType();
        Intent intent = DGDispatcherActivity.getIntentForFlowType(getActivity(), flowType, DgUtils.toBundle(dto));
        if (intent != null) startActivityForResult(intent, 666);
    }

    /**
     * Listeden çıkartılmak istenen hesabı seçtikten sonra başlatılan işlem başarı ile tamamlandığında çağırır.
     *
     * @param dto RemoveAccountResponseDto
     */
    @Override
    public void onRemoveAccountResult(RemoveAccountResponseDto dto) {
        // Keeps every account whose id differs from selectedAccount's id. For example, with ids 1,
        // 2 and 3 and account 2 selected, the list becomes 1 and 3.
        List<Account> unremovedAccounts = new ArrayList<>();
        for (Account account : accounts) {
            if (account.getId() != selectedAccount.getId()) {
                unremovedAccounts.add(account);
            }
        }
        // Refilled in place rather than reassigned, so the list object given to the adapter is the
        // one that changes before notifyDataSetChanged.
        accounts.clear();
        accounts.addAll(unremovedAccounts);
        adapter.notifyDataSetChanged();
        // Only the empty case needs handling, because a removal can only shrink a list that was
        // already on screen.
        if (accounts.isEmpty()) {
            noAccountView.setText(localize("accountmngpage.noaccount"));
            noAccountView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getScreenName() {
        return "Aktif oturumlar ekranı";
    }

    @Override
    public void setPresenter(ActiveSessionsContract.Presenter presenter) {
        this.activeSessionsPresenter = presenter;
    }

    @Override
    public void initHelper(ThemeStyler helper) {
        helper.applyTitleTheme(titleView);
        helper.applyDescriptionTheme(descriptionView);
        // The no-account text uses the same style as the description.
        helper.applyDescriptionTheme(noAccountView);
        helper.applyPositiveButtonTheme(newUserButton);
    }

    @Override
    public void showAutoLoginError(String message) {
        // Auto login failures are shown through the base fragment's error display, the same one
        // used by the two message methods below.
        showErrorMessage(message);
    }

    @Override
    public void showInfoMessage(String message) {
        showErrorMessage(message);
    }

    @Override
    public void showWarning(String message) {
        showErrorMessage(message);
    }

    @Override
    public void onDestroy() {
        // Stops any pending requests of the presenters that have been set. Either field may be
        // null, hence each check.
        if (activeSessionsPresenter != null) {
            activeSessionsPresenter.cancelCalls();
        }
        if (mcLoginPresenter != null) {
            mcLoginPresenter.cancelRequests();
        }
        super.onDestroy();
    }

}
