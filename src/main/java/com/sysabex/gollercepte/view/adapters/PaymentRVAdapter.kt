/*
 * Builds the payment screen as one RecyclerView list whose rows are a payment-method radio group,
 * either saved cards or new-card fields, a save-card row and agreement checkboxes. The public
 * build methods (createUI, prepareAddNewCardUI) replace the item list and rebind every row. Each
 * bound holder registers itself by interface: IActivation rows are shown or hidden with the card
 * option, IValidation and ICardValidation rows are checked by validationCallback, and IData rows
 * feed getCardInfo. Every change to a checkbox, text field, radio or card selection runs
 * validationCallback.invalidate, which enables or disables the host's payment button through
 * PaymentCallbacks. The outcome of a card deletion comes back later through removalResult and is
 * routed by card id to the row that asked for it.
 */
package com.sysabex.gollercepte.view.adapters

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.weltato.sysabexGollerCepte.network.services.paycell.CardListResponse
import com.weltato.sysabexGollerCepte.network.services.premium.PackageMethodPrice
import com.weltato.sysabexGollerCepte.utils.URLs
import com.sysabex.gollercepte.interfaces.RecyclerViewItemData
import com.sysabex.gollercepte.view.activities.PaymentActivity
import com.sysabex.gollercepte.view.activities.PaymentActivity.PaymentType
import com.sysabex.gollercepte.view.activities.PaymentActivity.PaymentType.CARD_CREATED
import com.sysabex.gollercepte.view.activities.PaymentActivity.PaymentType.CARD_SELECTED
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.getInflater
import com.sysabex.utils.setVisible
import com.sysabex.utils.spannable.ResSpans
import com.sysabex.utils.spannable.SpannableStringCreator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentRVAdapter(val callbacks: PaymentCallbacks? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder registries filled in onBindViewHolder and emptied before each rebuild, so validation
     * and data only see rows of the current layout.
     */
    private val dataHolders = arrayListOf<IData>()
    /**
     * Pending card removals keyed by card id; an entry is added when a delete icon is tapped and
     * dropped once removalResult delivers its outcome.
     */
    private val removalHolders = hashMapOf<String, IRemoval>()
    private val validationHolders = arrayListOf<IValidation>()
    /**
     * Rows that are only checked when the chosen payment type is a card type; the other
     * IValidation rows are checked for every type.
     */
    private val cardValidationHolders = arrayListOf<ICardValidation>()
    private val activationHolders = arrayListOf<IActivation>()
    var items: ArrayList<RecyclerViewItemData> = arrayListOf()

    /**
     * The radio buttons sit in a plain LinearLayout, so this field alone provides the
     * one-selection behaviour of a radio group.
     */
    private var lastClickedRadio: CompoundButton? = null
    /**
     * Saved card currently shown as selected; its tag holds the card's paymentMethodID, read by
     * getData and by removal handling.
     */
    private var lastClickedCard: MaterialCardView? = null

    init {
        // The button starts disabled because no row has been bound or validated yet.
        callbacks?.activatePaymentButton(false)
    }

    fun createUI(
        cards: ArrayList<CardListResponse.Card>?,
        priceAndMethods: List<PackageMethodPrice>
    ) {
        // A null or empty saved-card list leads to the new-card form; otherwise the saved cards
        // are listed with a button to add another.
        if (cards.isNullOrEmpty()) {
            prepareCreateCardUI(priceAndMethods)
        } else {
            prepareSelectCardUI(cards, priceAndMethods)
        }
    }

    private fun prepareCreateCardUI(priceAndMethods: List<PackageMethodPrice>) {
        val priceAndMethodsItem = RadioItem(priceAndMethods)
        val newItems = arrayListOf<RecyclerViewItemData>()

        with(newItems) {
            add(priceAndMethodsItem)
            // Passing false keeps the card fields and save row hidden until the card radio is
            // checked and enableCreditCard shows them.
            add(CardInfoItem(false))
            add(CardSaveItem(false))
            add(AgreementItem())
        }

        // Cleared before notifyDataSetChanged, because the rebind in prepare registers holders
        // again; stale holders would otherwise still vote in validation and add keys to
        // getCardInfo.
        dataHolders.clear()
        validationHolders.clear()
        cardValidationHolders.clear()
        activationHolders.clear()

        items.clear()
        items.addAll(newItems)

        prepare()
    }

    private fun prepareSelectCardUI(
        cards: ArrayList<CardListResponse.Card>,
        priceAndMethods: List<PackageMethodPrice>
    ) {
        val priceAndMethodsItem = RadioItem(priceAndMethods)
        val ccListItem = CardListItem(cards)
        val addButtonItem = ButtonItem()
        val agreementItem = AgreementItem()

        val newItems = arrayListOf<RecyclerViewItemData>()
        with(newItems) {
            add(priceAndMethodsItem)
            add(ccListItem)
            add(addButtonItem)
            add(agreementItem)
        }

        dataHolders.clear()
        validationHolders.clear()
        cardValidationHolders.clear()
        activationHolders.clear()

        items.clear()
        items.addAll(newItems)

        prepare()
    }

    /**
     * Switches from the saved-card list to a visible new-card form with no radio row;
     * lastClickedRadio keeps its value, so with the card radio still checked and no CardListItem
     * left, getPaymentType now yields CARD_CREATED.
     */
    fun prepareAddNewCardUI() {
        dataHolders.clear()
        validationHolders.clear()
        cardValidationHolders.clear()
        activationHolders.clear()

        val titleItem = TitleItem("Kredi Kartı Ekleyin")
        val cardInfoItem = CardInfoItem(true)
        val dividerItem = DividerItem()
        val saveCardItem = CardSaveItem(true)
        val agreementItem = AgreementItem()

        val newItems = arrayListOf<RecyclerViewItemData>()

        with(newItems) {
            add(titleItem)
            add(cardInfoItem)
            add(dividerItem)
            add(saveCardItem)
            add(agreementItem)
        }

        items.clear()
        items.addAll(newItems)
        prepare()
    }

    /**
     * Derives the type from the label of the last checked radio; any label other than the three
     * compared here throws RuntimeException.
     */
    fun getPaymentType(): PaymentType? {

        // no method chosen yet counts as entering a new card
        if (lastClickedRadio == null) {
            return PaymentType.CARD_CREATED
        }

        if (lastClickedRadio?.text == "Kart ile Öde") {
            // The same card radio means a saved card when a CardListItem row is present and a new
            // card otherwise.
            val cardListItemList = items.filterIsInstance<CardListItem>()
            return if (cardListItemList.isNotEmpty()) {
                PaymentType.CARD_SELECTED
            } else {
                PaymentType.CARD_CREATED
            }
        }

        return when (lastClickedRadio?.text) {
            "Google Play ile Öde" -> PaymentType.GOOGLE
            "Faturama Yansıt" -> PaymentType.BILL
            else -> throw RuntimeException("Invalid payment type!")
        }
    }

    /**
     * Runs the same check as every input listener, so the payment button reflects the current
     * state of all rows.
     */
    fun validateInputs() {
        validationCallback.invalidate()
    }

    /**
     * Ids with no pending entry are ignored; after one delivery the entry is removed, so a
     * repeated result for the same id is ignored too.
     */
    fun removalResult(succeeded: Boolean, taskId: String) {
        removalHolders[taskId]?.let {
            it.removalResult(succeeded)
            removalHolders.remove(taskId)
        }
    }

    /**
     * Merges the maps of all IData rows, later keys overwriting earlier ones. With saved cards
     * this is only "cardId"; with the new-card form it is the card fields plus "cardAlias".
     */
    fun getCardInfo(): HashMap<String, String> {
        val hashMap = hashMapOf<String, String>()
        dataHolders.forEach { dataHolder ->
            hashMap.putAll(dataHolder.getData())
        }

        return hashMap
    }

    /**
     * Each position is its own view type, so onCreateViewHolder can read the item at that index
     * and inflate the matching layout; this relies on items not changing between creation and
     * binding.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    private fun getItem(position: Int): RecyclerViewItemData {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Registration happens on every bind; a holder may match several interfaces and then lands
        // in several lists.
        if (holder is IActivation) {
            activationHolders.add(holder)
        }

        if (holder is IValidation) {
            // ICardValidation extends IValidation, so this branch is checked first to keep card
            // rows out of the general list.
            if (holder is ICardValidation) {
                cardValidationHolders.add(holder)
            } else {
                validationHolders.add(holder)
            }
        }

        if (holder is IData) {
            dataHolders.add(holder)
        }

        // DividerViewHolder has no branch here because its layout needs no data.
        when (holder) {
            is RadioViewHolder -> holder.bindTo(getItem(position))
            is CardInfoViewHolder -> holder.bindTo(getItem(position), validationCallback)
            is TitleViewHolder -> holder.bindTo(getItem(position))
            is SaveCardViewHolder -> holder.bindTo(getItem(position), validationCallback)
            is AgreementViewHolder -> holder.bindTo(getItem(position), validationCallback)
            is ButtonViewHolder -> holder.bindTo(getItem(position))
            is CardListViewHolder -> holder.bindTo(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType is a position (see getItemViewType), so the row's own item decides the layout;
        // an item class not listed throws.
        return when (getItem(viewType)) {
            is RadioItem -> {
                val view =
                    parent.getInflater().inflate(R.layout.item_payment_radio_group, parent, false)
                RadioViewHolder(view)
            }
            is CardInfoItem -> {
                val view =
                    parent.getInflater().inflate(R.layout.item_payment_card_info, parent, false)
                CardInfoViewHolder(view)
            }
            is TitleItem -> {
                val view = parent.getInflater().inflate(R.layout.item_payment_title, parent, false)
                TitleViewHolder(view)
            }

            is CardSaveItem -> {
                val view =
                    parent.getInflater().inflate(R.layout.item_payment_cardsave, parent, false)
                SaveCardViewHolder(view)
            }

            is AgreementItem -> {
                val view =
                    parent.getInflater().inflate(R.layout.item_payment_agreement, parent, false)
                AgreementViewHolder(view)
            }

            is ButtonItem -> {
                val view = parent.getInflater().inflate(R.layout.item_payment_button, parent, false)
                ButtonViewHolder(view)
            }

            is CardListItem -> {
                val view =
                    parent.getInflater().inflate(R.layout.item_payment_card_list, parent, false)
                CardListViewHolder(view)
            }

            is DividerItem -> {
                val view = parent.getInflater().inflate(R.layout.item_divider, parent, false)
                DividerViewHolder(view)
            }

            else -> {
                throw RuntimeException("Invalid item type: ${getItem(viewType).javaClass.name}")
            }
        }
    }

    /**
     * Every row is rebound after each rebuild, which is what registers the new holders.
     */
    private fun prepare() {
        notifyDataSetChanged()
    }

    /**
     * Shows or hides the card-related rows (card fields, save row, add button, saved-card list)
     * together.
     */
    private fun enableCreditCard(enable: Boolean) {
        activationHolders.forEach { it.setEnabled(enable) }
    }

    /**
     * Fires on both check and uncheck. Unchecking the previous radio re-enters this listener for
     * that radio with isChecked false, which hides card rows if it was the card option and briefly
     * sets lastClickedRadio to it.
     */
    private val radioClickListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

            if (buttonView.text == "Kart ile Öde") {
                enableCreditCard(isChecked)
            }

            lastClickedRadio?.isChecked = false
            // Assigned after unchecking the old button, so the nested call above cannot leave the
            // old button as the final selection.
            lastClickedRadio = buttonView

            validationCallback.invalidate()

            // Only the newly checked button reports a method change; the nested uncheck call skips
            // it.
            if (isChecked) {
                getPaymentType()?.let {
                    callbacks?.onPaymentMethodChange(it)
                }
            }
        }

    private val creditCardClickListener = View.OnClickListener {
        if (it !is MaterialCardView)
            return@OnClickListener

        // Selection compares tags (card ids), so clicking the already selected card keeps it
        // selected instead of clearing it.
        it.isSelected = true
        lastClickedCard?.let { lastCard ->
            if (lastCard.tag != it.tag)
                lastCard.isSelected = false
        }

        lastClickedCard = it

        validateInputs()
    }

    /**
     * Enables the payment button only when every applicable row passes. Example: new-card form
     * with card fields complete, save box unchecked and agreement checked gives CARD_CREATED, and
     * the save row's isValid fails, so the button stays disabled.
     */
    private val validationCallback = object : IValidation.Callback {
        override fun invalidate() {
            if (getPaymentType() == null) {
                callbacks?.activatePaymentButton(false)
                return
            }

            if (getPaymentType() == CARD_CREATED || getPaymentType() == CARD_SELECTED) {
                // With a card type but no card row bound yet, nothing can be submitted, so the
                // button is disabled.
                if (cardValidationHolders.isEmpty()) {
                    callbacks?.activatePaymentButton(false)
                    return
                }

                // with a saved-card list shown, one of the cards has to be selected
                for (v in cardValidationHolders) {
                    if (!v.isValid() || (items.filterIsInstance<CardListItem>()
                            .isNotEmpty() && lastClickedCard == null)
                    ) {
                        callbacks?.activatePaymentButton(false)
                        return
                    }
                }
            }

            // The radio row and agreement row are checked here whatever the payment type: a method
            // must be chosen and the user agreement box ticked.
            for (v in validationHolders) {
                if (validationHolders.isEmpty()) {
                    callbacks?.activatePaymentButton(false)
                    return
                }

                if (!v.isValid()) {
                    callbacks?.activatePaymentButton(false)
                    return
                }
            }

            // Reached only when no check above returned early.
            callbacks?.activatePaymentButton(true)
        }
    }

    /**
     * Item classes only carry data for their row; the row's holder is chosen by the item's class
     * in onCreateViewHolder.
     */
    inner class RadioItem(val priceAndMethods: List<PackageMethodPrice>) : RecyclerViewItemData
    inner class TitleItem(val title: String) : RecyclerViewItemData
    inner class CardInfoItem(val visibleOnBind: Boolean) : RecyclerViewItemData
    inner class DividerItem : RecyclerViewItemData
    inner class CardSaveItem(val visibleOnBind: Boolean) : RecyclerViewItemData
    inner class AgreementItem : RecyclerViewItemData
    inner class ButtonItem : RecyclerViewItemData
    inner class CardListItem(val cards: ArrayList<CardListResponse.Card>) : RecyclerViewItemData

    /**
     * Rebuilds one radio button per supported payment method on every bind and counts as valid
     * once any radio has been chosen.
     */
    inner class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IValidation {

        private val lnrRadioGroup: LinearLayout = itemView.findViewById(R.id.lnrRadioGroup)

        private fun createPaymentRadioButton(title: String): RadioButton {
            // Inflated without a parent, then only the RadioButton found inside is added to the
            // group.
            val view = LayoutInflater.from(itemView.context)
                .inflate(R.layout.item_payment_radio, null)

            val button: RadioButton = view.findViewById(R.id.radio)
            button.text = title
            button.setOnCheckedChangeListener(radioClickListener)

            return button
        }

        private fun addRadioButtons(priceAndMethods: List<PackageMethodPrice>): LinearLayout {
            lateinit var button: RadioButton

            lnrRadioGroup.removeAllViews()
            // Methods other than the three handled produce no button; the order of buttons follows
            // priceAndMethods.
            priceAndMethods.forEach { package_ ->
                when (package_.platform) {
                    PackageMethodPrice.Method.CARD -> {
                        button = createPaymentRadioButton("Kart ile Öde")
                        lnrRadioGroup.addView(button)
                    }

                    PackageMethodPrice.Method.GOOGLE -> {
                        button = createPaymentRadioButton("Google Play ile Öde")
                        lnrRadioGroup.addView(button)
                    }

                    PackageMethodPrice.Method.SYSABEX -> {
                        button =
                            createPaymentRadioButton("Faturama Yansıt")
                        lnrRadioGroup.addView(button)
                    }
                    else -> {}
                }
            }

            // Launched on the main dispatcher, so the loop runs after the current bind returns,
            // once the buttons are in the group.
            CoroutineScope(Dispatchers.Main).launch {
                // preselect the card option while nothing is chosen
                for (index in 0 until lnrRadioGroup.childCount) {
                    val radioButton = lnrRadioGroup.getChildAt(index) as RadioButton
                    // Checks a button only while nothing has been chosen; checking it goes through
                    // radioClickListener like a user tap.
                    if (radioButton.text == "Kredi Kartı ile Öde" && lastClickedRadio == null) {
                        radioButton.isChecked = true
                    }
                }
            }
            return lnrRadioGroup
        }

        fun bindTo(data: RecyclerViewItemData) {
            if (data !is RadioItem)
                return

            addRadioButtons(data.priceAndMethods)
        }

        override fun isValid(): Boolean {
            return lastClickedRadio != null
        }

    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvTitle: TextView = itemView.findViewById<TextView>(R.id.tvTitle)

        fun bindTo(data: RecyclerViewItemData) {
            if (data !is TitleItem)
                return
            tvTitle.text = data.title
        }

    }

    /**
     * Receives the success or failure of a card deletion requested through
     * PaymentCallbacks.onRemoveCardClick.
     */
    interface IRemoval {
        fun removalResult(succeeded: Boolean)
    }

    /**
     * New-card form row: watches its four text fields, stores a validity flag that
     * afterTextChanged reports to the shared callback, and supplies the card fields to
     * getCardInfo.
     */
    inner class CardInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        IActivation, ICardValidation, IData,
        TextWatcher {

        private val edtName: EditText = itemView.findViewById(R.id.edtName)
        private val edtNumber: EditText = itemView.findViewById(R.id.edtNumber)
        private val edtDate: EditText = itemView.findViewById(R.id.edtDate)
        private val edtCVV: EditText = itemView.findViewById(R.id.edtCVV)
        private var validationCallback: IValidation.Callback? = null
        private var isValid = false

        fun bindTo(data: RecyclerViewItemData, validationCallback: IValidation.Callback) {
            if (data !is CardInfoItem)
                return

            // false hides the fields until the card radio is checked; prepareAddNewCardUI passes
            // true to show them at once.
            setVisible(data.visibleOnBind)

            this.validationCallback = validationCallback
            // The holder itself is the TextWatcher for all four fields, so a change in any one
            // re-evaluates the whole form.
            listOf(edtName, edtNumber, edtDate, edtCVV).forEach {
                it.addTextChangedListener(this)
            }
        }

        override fun setEnabled(enabled: Boolean) {
            listOf(edtName, edtNumber, edtDate, edtCVV).forEach {
                it.isEnabled = enabled
            }

            // Hiding goes with disabling, so card fields are only visible while the card option is
            // active.
            setVisible(enabled)
        }

        override fun getData(): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            hashMap["cardName"] = edtName.text.toString()
            // Dashes in the number are dropped; e.g. "1234-5678-9012-3456" is sent as sixteen
            // digits.
            hashMap["cardNumber"] = edtNumber.text.toString().replace("-", "")
            // Splits "MM/YY" at the slash; without a slash, substringBefore and substringAfter
            // both return the whole text.
            hashMap["expMonth"] = edtDate.text.toString().substringBefore("/")
            hashMap["expYear"] = edtDate.text.toString().substringAfter("/")
            hashMap["cardCvv"] = edtCVV.text.toString()

            return hashMap
        }

        override fun isValid(): Boolean {
            return isValid
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The flag is reset first, so any early return below leaves the form invalid.
            isValid = false

            if (edtName.text.isNullOrEmpty()) {
                return
            }

            if (edtNumber.text.isNullOrEmpty()) {
                return
            }

            // 19 characters matches sixteen digits with three dashes, as in the number example in
            // getData.
            if (edtNumber.text.length < 19) {
                return
            }

            if (edtDate.text.isNullOrEmpty()) {
                return
            }

            // 5 characters matches the "MM/YY" form that getData splits.
            if (edtDate.text.length < 5) {
                return
            }

            if (edtCVV.text.isNullOrEmpty()) {
                return
            }

            if (edtCVV.text.length < 3) {
                return
            }

            // onTextChanged runs before afterTextChanged, so the callback below always sees the
            // updated flag.
            isValid = true
        }

        override fun afterTextChanged(s: Editable?) {
            validationCallback?.invalidate()
        }

    }

    /**
     * Contributes key-value pairs to getCardInfo.
     */
    interface IData {
        fun getData(): HashMap<String, String>
    }

    /**
     * A row that can block the payment button; Callback is how rows ask the adapter to re-run the
     * check.
     */
    interface IValidation {
        fun isValid(): Boolean

        interface Callback {
            fun invalidate()
        }
    }


    /**
     * Marks rows checked only for card payment types; it adds no methods.
     */
    interface ICardValidation : IValidation

    /**
     * Rows shown or hidden with the card radio through enableCreditCard.
     */
    interface IActivation {
        fun setEnabled(enabled: Boolean)
    }

    /**
     * Save-card row: its checkbox must be ticked for a card payment to pass, and its nickname
     * field supplies the card alias.
     */
    inner class SaveCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        IActivation, ICardValidation, IData {

        private val cbSaveCard: CheckBox = itemView.findViewById(R.id.cbSaveCard)
        private val tvSaveCard: TextView = itemView.findViewById(R.id.tvSaveCard)
        private val edtCardNick: EditText = itemView.findViewById(R.id.edtCardNick)

        fun bindTo(data: RecyclerViewItemData, validationCallback: IValidation.Callback) {
            if (data !is CardSaveItem)
                return

            setVisible(data.visibleOnBind)

            // LinkMovementMethod lets the clickable spans in this text receive taps.
            tvSaveCard.movementMethod = LinkMovementMethod.getInstance()
            tvSaveCard.text = SpannableStringCreator()
                .append(
                    "Paycell Kart Saklama Sözleşmesi", ResSpans(tvSaveCard.context).apply {
                        font(R.font.lato_bold)
                        color(R.color.team_theme_main_color)
                        // Tapping the agreement title asks the host to show the PAYCELL agreement.
                        click(false) { callbacks?.onAgreementClick(AgreementType.PAYCELL) }
                    }
                ).append(
                    "’ni okudum, Kartımın sonraki işlemlerde kullanılmak üzere kaydedilmesini onaylıyorum.\n\nBu kart “Kredi Kartım” olarak adlandırılacaktır. Kart ismini değiştirmek isterseniz ", ResSpans(
                        tvSaveCard.context
                    ).apply {
                        font(R.font.lato_regular)
                    }
                ).append(
                    "tıklayın.",
                    ResSpans(tvSaveCard.context).apply {
                        font(R.font.lato_bold)
                        color(R.color.team_theme_main_color)
                        // Tapping the last span moves focus to the nickname field.
                        click(false) { edtCardNick.requestFocus() }
                    }
                ).toSpannableString()

            edtCardNick.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    validateInputs()
                }
            })

            cbSaveCard.setOnCheckedChangeListener { _, _ ->
                validateInputs()
            }

            // Runs the check once on bind, so the button state matches this row as soon as it
            // appears.
            validateInputs()
        }

        /**
         * Disables the inputs and hides the row together, like the other card rows.
         */
        override fun setEnabled(enabled: Boolean) {
            edtCardNick.isEnabled = enabled
            cbSaveCard.isEnabled = enabled
            setVisible(enabled)
        }

        override fun getData(): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            // An empty nickname falls back to the fixed alias named in the row's text.
            hashMap["cardAlias"] = if (edtCardNick.text.toString().isNotEmpty())
                edtCardNick.text.toString() else "Kredi Kartım"

            return hashMap
        }

        override fun isValid(): Boolean {
            return cbSaveCard.isChecked
        }
    }

    /**
     * Agreement row: the user agreement box must be ticked for any payment type; the distance-sale
     * text only offers a link and blocks nothing.
     */
    inner class AgreementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        IValidation {

        private val tvDistantAgreement: TextView = itemView.findViewById(R.id.tvDistantAgreement)
        private val cbUserAgreement: CheckBox = itemView.findViewById(R.id.cbUserAgreement)
        private val tvUserAgreement: TextView = itemView.findViewById(R.id.tvUserAgreement)

        fun bindTo(data: RecyclerViewItemData, validationCallback: IValidation.Callback) {
            if (data !is AgreementItem)
                return

            tvDistantAgreement.movementMethod = LinkMovementMethod.getInstance()
            tvDistantAgreement.text = SpannableStringCreator()
                .append(
                    AgreementType.DISTANT.title, ResSpans(itemView.context).apply {
                        font(R.font.lato_bold)
                        color(R.color.team_theme_main_color)
                        click(false) { callbacks?.onAgreementClick(AgreementType.DISTANT) }
                    }
                ).append("’ni okumak istiyorum.", ResSpans(itemView.context).apply { font(R.font.lato_regular) })
                .toSpannableString()

            tvUserAgreement.movementMethod = LinkMovementMethod.getInstance()
            tvUserAgreement.text = SpannableStringCreator()
                .append(
                    AgreementType.USER.title, ResSpans(itemView.context).apply {
                        font(R.font.lato_bold)
                        color(R.color.team_theme_main_color)
                        click(false) { callbacks?.onAgreementClick(AgreementType.USER) }
                    }
                ).append("’ni onaylıyorum.", ResSpans(itemView.context).apply { font(R.font.lato_regular) })
                .toSpannableString()

            // Each tick or untick re-runs validation across all rows.
            cbUserAgreement.setOnCheckedChangeListener { _, _ ->
                validateInputs()
            }

            validateInputs()
        }

        override fun isValid(): Boolean {
            return cbUserAgreement.isChecked
        }
    }

    /**
     * Add-another-card row: hidden until the card radio activates it, then asks the host to start
     * adding a card.
     */
    inner class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        IActivation {

        private val btnAddCard: Button = itemView.findViewById(R.id.btnAddCard)
        fun bindTo(data: RecyclerViewItemData) {
            if (data !is ButtonItem)
                return

            btnAddCard.setOnClickListener {
                callbacks?.onAddOtherCardClick()
            }
        }

        override fun setEnabled(enabled: Boolean) {
            setVisible(enabled)
        }

        init {
            // Starts hidden, so the button appears only after enableCreditCard(true).
            setVisible(false)
        }
    }

    /**
     * Saved-card list row: shows the cards in a nested list, tracks which one is selected, and
     * deletes one after the host confirms its removal.
     */
    inner class CardListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        IActivation, IData, ICardValidation, IRemoval {

        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val rvCardList: RecyclerView = itemView.findViewById(R.id.rvCardList)
        private lateinit var cards: ArrayList<CardListResponse.Card>

        /**
         * Position of the card awaiting a removal result; -1 when none is pending.
         */
        private var removedItemPosition: Int = -1

        init {
            // Hidden until the card radio activates the row.
            setVisible(false)
        }

        @SuppressLint("SetTextI18n")
        fun bindTo(data: RecyclerViewItemData) {
            if (data !is CardListItem)
                return

            tvTitle.text = "Paycell’e Kayıtlı Kartlarım"

            // Default cards move to the front in their original order; e.g. [A, B(default), C]
            // becomes [B, A, C].
            cards = arrayListOf<CardListResponse.Card>().apply {
                addAll(data.cards)

                // show default card first
                val default = data.cards.filter {
                    it.isDefault ?: false
                }
                removeAll(default)
                addAll(0, default)
            }

            // Remembers which card the pending removal belongs to; its position is looked up when
            // the outcome comes back later through removalResult with the same id.
            val removeCallback: (id: String, adapterPosition: Int) -> Unit = { id, position ->
                removalHolders[id] = object : IRemoval {
                    override fun removalResult(succeeded: Boolean) {
                        // The position is looked up again by id when the result arrives, since the
                        // list may have changed while the removal was pending.
                        removedItemPosition = cards.indexOfFirst { (it.paymentMethodID ?: "") == id }
                        this@CardListViewHolder.removalResult(succeeded)
                    }
                }
                removedItemPosition = position
                callbacks?.onRemoveCardClick(id)
            }

            // The nested list gets a fresh vertical layout manager and adapter on each bind, both
            // reading this holder's cards copy.
            rvCardList.layoutManager = LinearLayoutManager(rvCardList.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            rvCardList.adapter = object : RecyclerView.Adapter<CardViewHolder>() {

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
                    val view = parent.getInflater().inflate(R.layout.item_card, parent, false)
                    return CardViewHolder(view)
                }

                override fun getItemCount(): Int {
                    return cards.size
                }

                override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
                    cards[position].let {
                        holder.bindTo(it, removeCallback)
                    }
                }
            }
        }

        /**
         * Reads adapter state, so it passes as soon as any saved card is selected.
         */
        override fun isValid(): Boolean {
            return lastClickedCard != null
        }

        override fun getData(): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            // Expects a selected card; validation requires one before the payment button is
            // enabled.
            hashMap["cardId"] = lastClickedCard!!.tag as String
            return hashMap
        }

        override fun setEnabled(enabled: Boolean) {
            setVisible(enabled)
        }

        override fun removalResult(succeeded: Boolean) {
            // On failure the card stays listed and the selection is kept.
            if (!succeeded)
                return

            // Clearing the selection when the deleted card was selected makes validation disable
            // the button until another card is chosen.
            if (lastClickedCard?.tag == cards[removedItemPosition].paymentMethodID) {
                lastClickedCard = null
            }

            cards.removeAt(removedItemPosition)
            rvCardList.adapter?.notifyItemRemoved(removedItemPosition)
            removedItemPosition = -1

            validateInputs()
        }

        /**
         * Ensures the default card is auto-selected only on the first bind in this holder, not
         * each time a card row is recycled and rebound.
         */
        private var isInitialized = false

        inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tvName: TextView = itemView.findViewById(R.id.tvName)
            private val tvCardNumber: TextView = itemView.findViewById(R.id.tvCardNumber)
            private val imgDelete: ImageView = itemView.findViewById(R.id.imgDelete)
            private val cvCreditCard: MaterialCardView = itemView.findViewById(R.id.cvCreditCard)

            fun bindTo(
                card: CardListResponse.Card,
                removeCallback: (id: String, adapterPosition: Int) -> Unit
            ) {
                // Without a bank description only the alias is shown; otherwise "bank - alias".
                val name = (card.issuerBankDescription ?: "").let {
                    if (it.isEmpty()) {
                        card.alias
                    } else {
                        "$it - ${card.alias}"
                    }
                }

                tvName.text = name
                tvCardNumber.text = card.paymentMethodNumber

                // clicking on card item
                cvCreditCard.tag = card.paymentMethodID
                cvCreditCard.setOnClickListener(creditCardClickListener)

                // select the default card once on first bind
                if (!isInitialized && (card.isDefault == true)) {
                    // performClick runs creditCardClickListener, so the default card is selected
                    // and validated just as by a tap.
                    cvCreditCard.performClick()
                    isInitialized = true
                }

                imgDelete.setOnClickListener {
                    // A missing id is passed as an empty string; adapterPosition is this row's
                    // position at the time of the tap.
                    removeCallback(card.paymentMethodID ?: "", adapterPosition)
                }
            }
        }
    }

    /**
     * Every method has an empty default body, so the host overrides only the events it needs.
     */
    interface PaymentCallbacks {
        fun onRemoveCardClick(cardId: String) {}
        fun onPaymentMethodChange(paymentMethodType: PaymentActivity.PaymentType) {}
        fun onAgreementClick(type: AgreementType) {}
        fun activatePaymentButton(activate: Boolean) {}
        fun onAddOtherCardClick() {}
    }

    /**
     * DISTANT and USER carry a URL; PAYCELL has none and falls back to null.
     */
    enum class AgreementType(val title: String, val url: String? = null) {
        DISTANT("Mesafeli Satış Sözleşmesi", URLs.SALES_AGREEMENT),
        USER("Kullanıcı Sözleşmesi", URLs.TERMS_URL),
        PAYCELL("Paycell Sözleşmesi")
    }

    /**
     * Holds the divider layout only; it has no bindTo and registers with no list.
     */
    inner class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
