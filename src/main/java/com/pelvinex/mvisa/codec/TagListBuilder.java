/*
 * Copies a MerchantData's fields into a map keyed by tag names, with the additional-data
 * sub-fields nested as their own map under the additional-data template tag. It then validates
 * that map. Validation passes the map to QRCodeDataParser.parse with a null first argument. It
 * appends a merchant-ID error when no merchant ID value is found, so callers get the parser's
 * error list, possibly extended.
 */
package com.pelvinex.mvisa.codec;

import com.pelvinex.mvisa.QRCodeDataParser;
import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.ValidationError;
import com.pelvinex.mvisa.parser.TagHelper;

import java.util.HashMap;
import java.util.List;

public class TagListBuilder {
	
	/**
	 * Every key is put even when its getter returns null, since HashMap accepts null values, so a
	 * blank field becomes a present key with a null value rather than an absent key.
	 */
	public List<ValidationError> buildTagList(MerchantData md){
		HashMap<String, Object> tagMap = new HashMap<>();
		HashMap<String, Object> subTagMap = buildSubTagMap(md);
		tagMap.put(QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE.tagName,subTagMap);
		tagMap.put(QRCodeTag.MERCHANT_ID.tagName, md.getMerchantId());
		tagMap.put(QRCodeTag.MERCHANT_NAME.tagName, md.getMerchantName());
		tagMap.put(QRCodeTag.MERCHANT_CATEGORY_CODE.tagName, md.getMerchantCategoryCode());
		tagMap.put(QRCodeTag.CITY_NAME.tagName, md.getCityName());
		tagMap.put(QRCodeTag.COUNTRY_CODE.tagName, md.getCountryCode());
		tagMap.put(QRCodeTag.CURRENCY_CODE.tagName, md.getCurrencyCode());
		tagMap.put(QRCodeTag.TRANSACTION_AMOUNT.tagName, md.getTransactionAmount());
		tagMap.put(QRCodeTag.TIP_AND_FEE_INDICATOR.tagName, md.getTipAndFeeIndicator());
		tagMap.put(QRCodeTag.CONVENIENCE_FEE_AMOUNT.tagName, md.getConvenienceFeeAmount());
		tagMap.put(QRCodeTag.CONVENIENCE_FEE_PERCENTAGE.tagName, md.getConvenienceFeePercentage());
		tagMap.put(QRCodeTag.POSTAL_CODE.tagName, md.getPostalCode());
		tagMap.put(QRCodeTag.PAYLOAD_FORMAT_INDICATOR.tagName, md.getPayloadFormatIndicator());		
		return validate(tagMap);
	}	
	
	/**
	 * The merchant-ID lookup tries the tag's code key before its name key. In a map from
	 * buildTagList, a null getMerchantId leaves the name key holding null, which yields the added
	 * error. The parse result must accept add.
	 */
	public List<ValidationError> validate(HashMap<String, Object> tagMap){
		List<ValidationError> eList = new QRCodeDataParser().parse(null, tagMap);
		if (TagHelper.getTagValue(tagMap, QRCodeTag.MERCHANT_ID) == null) {
			eList.add(ValidationError.MERCHANT_ID_MISSING);
		}	
		return eList;
	}
	
	/**
	 * All 22 sub-tags are stored under their names, null values included.
	 */
	private HashMap<String, Object> buildSubTagMap(MerchantData md){
		HashMap<String, Object> subTagMap = new HashMap<>();
		subTagMap.put(QRCodeTag.SubTag.BILL_ID.tagName, md.getBillId());
		subTagMap.put(QRCodeTag.SubTag.MOBILE_NUMBER.tagName, md.getMobileNumber());
		subTagMap.put(QRCodeTag.SubTag.STORE_ID.tagName, md.getStoreId());
		subTagMap.put(QRCodeTag.SubTag.LOYALTY_NUMBER.tagName, md.getLoyaltyNumber());
		subTagMap.put(QRCodeTag.SubTag.REFERENCE_ID.tagName, md.getReferenceId());
		subTagMap.put(QRCodeTag.SubTag.CONSUMER_ID.tagName, md.getConsumerId());
		subTagMap.put(QRCodeTag.SubTag.TERMINAL_ID.tagName, md.getTerminalId());
		subTagMap.put(QRCodeTag.SubTag.PURPOSE.tagName, md.getPurpose());
		subTagMap.put(QRCodeTag.SubTag.ADDITIONAL_CONSUMER_DATA_REQUEST.tagName, md.getAdditionalConsumerDataRequest());
		subTagMap.put(QRCodeTag.SubTag.SUB_TAG_10.tagName, md.getSubTag10());
		subTagMap.put(QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_1.tagName, md.getAddDataMasterCard1());
		subTagMap.put(QRCodeTag.SubTag.ADD_DATA_MASTER_CARD_2.tagName, md.getAddDataMasterCard2());
		subTagMap.put(QRCodeTag.SubTag.ADD_DATA_NPCI_1.tagName, md.getAddDataNpci1());
		subTagMap.put(QRCodeTag.SubTag.ADD_DATA_NPCI_2.tagName, md.getAddDataNpci2());
		subTagMap.put(QRCodeTag.SubTag.SUB_TAG_15.tagName, md.getSubTag15());
		subTagMap.put(QRCodeTag.SubTag.SUB_TAG_16.tagName, md.getSubTag16());
		subTagMap.put(QRCodeTag.SubTag.SUB_TAG_17.tagName, md.getSubTag17());
		subTagMap.put(QRCodeTag.SubTag.SUB_TAG_18.tagName, md.getSubTag18());
		subTagMap.put(QRCodeTag.SubTag.SUB_TAG_19.tagName, md.getSubTag19());
		subTagMap.put(QRCodeTag.SubTag.SUB_TAG_20.tagName, md.getSubTag20());
		subTagMap.put(QRCodeTag.SubTag.SUB_TAG_21.tagName, md.getSubTag21());
		subTagMap.put(QRCodeTag.SubTag.SUB_TAG_22.tagName, md.getSubTag22());
		
		return subTagMap;
	}

}
