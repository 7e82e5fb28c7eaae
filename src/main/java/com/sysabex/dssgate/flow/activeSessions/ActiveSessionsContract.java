package com.sysabex.dssgate.flow.activeSessions;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.ScreenCallback;
import com.sysabex.dssgate.client.dto.request.AutoLoginForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.RemoveAccountRequestDto;
import com.sysabex.dssgate.client.dto.response.AutoLoginForAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.dto.response.RemoveAccountResponseDto;

/**
 * Aktif oturumlar sayfası için gelen response'ların ekrana basılmasını sağlayan interface.
 */
public interface ActiveSessionsContract {

    /**
     * Each presenter call ends in exactly one of these callbacks or in showSessionLost, always
     * after the loading indicator is hidden.
     */
    interface ActiveSessionsView extends ScreenCallback<ActiveSessionsContract.Presenter> {

        /**
         * GetLoginTypeForAccount servisinin başarılı olduğu durumlarda bu method çağrılır.
         *
         * @param dto GetLoginTypeResponseDto
         */
        void onLoginTypeResult(GetLoginTypeResponseDto dto);

        /**
         * AutoLoginForAccount servisiinin başarılı olduğu durumlarda, response ayrıştırıldıktan sonra bu method çağrılır.
         *
         * @param dto AutoLoginForAccountResponseDto
         */
        void onAutoLoginResult(AutoLoginForAccountResponseDto dto);

        /**
         * RemoveAccount servisiinin başarılı olduğu durumlarda, response ayrıştırıldıktan sonra bu method çağrılır.
         *
         * @param dto RemoveAccountResponseDto
         */
        void onRemoveAccountResult(RemoveAccountResponseDto dto);

        /**
         * Hata gösterme işlemleri için çağrılır.
         *
         * @param message String
         */
        void showAutoLoginError(String message);

        /**
         * Hata gösterme işlemleri için çağrılır.
         *
         * @param message String
         */
        void showInfoMessage(String message);

        /**
         * Hata gösterme işlemleri için çağrılır.
         *
         * @param message String
         */
        void showWarning(String message);
    }

    /**
     * Every request must be cancellable through cancelCalls, which the fragment calls from
     * onDestroy.
     */
    interface Presenter extends BasePresenter {

        /**
         * Daha önce lojin olan bir hesap için login kontrolünü gerçekleştirir.
         *
         * @param dto GetLoginTypeForAccountRequestDto
         */
        void getLoginTypeForAccount(GetLoginTypeForAccountRequestDto dto);

        /**
         * Lojin olma zorunluluğu olmadan eklenmiş bir hesabın lojin işlemini gerçekleştirir.
         *
         * @param dto AutoLoginForAccountRequestDto
         */
        void autoLoginForAccount(AutoLoginForAccountRequestDto dto);

        /**
         * Seçilen hesabı kaldırır.
         *
         * @param dto RemoveAccountRequestDto
         */
        void removeAccount(RemoveAccountRequestDto dto);
    }
}
