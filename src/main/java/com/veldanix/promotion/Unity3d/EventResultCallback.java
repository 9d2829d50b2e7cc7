/*
 * Declares a callback that receives a string result, plus two carriers for event details.
 * NativeData holds every field as a raw string, including the event code. EventResultData copies
 * those strings and parses the code into an EventType through EventType.StrToEventType.
 * EventResultData can also be built directly from typed values or as an empty Error result.
 */
package com.veldanix.promotion.Unity3d;

public interface EventResultCallback {

	/**
	 * Nested in an interface, so it is implicitly public and static. Its fields are set only by
	 * constructors and read through getters, so an instance does not change after it is built.
	 */
	class EventResultData {
		private EventType _eventType;
		private String _adidValue;
		private String _sourceValue;
		private String _destinationValue;
		private String _imageValue;
		private String _dateValue;
		private String _destinationStoreId;
		private String _waterfallName;
		private String _afAd;

		/**
		 * The default is an Error result with every string empty rather than null.
		 */
		public EventResultData() {
			_eventType = EventType.Error;
			_adidValue = "";
			_sourceValue = "";
			_destinationValue = "";
			_imageValue = "";
			_dateValue = "";
			_destinationStoreId = "";
			_waterfallName = "";
			_afAd = "";
		}

		public String GetAdIdValue() {
			return _adidValue;
		}

		public String GetAfId() {
			return _afAd;
		}

		public String GetDateValue() {
			return _dateValue;
		}

		public String GetDestinationStoreId() {
			return _destinationStoreId;
		}

		public String GetDestinationValue(){
			return _destinationValue;
		}

		public EventType GetEventType() {
			return _eventType;
		}

		public String GetImageValue() {
			return _imageValue;
		}

		public String GetSourceValue() {
			return _sourceValue;
		}

		public String GetWaterfallName() {
			return _waterfallName;
		}

		/**
		 * Parses the raw code: "2" becomes ImpressionSquare, while null or an unknown code such as
		 * "7" becomes Error. The strings are copied as references, so a null in data stays null
		 * here.
		 */
		public EventResultData(NativeData data) {
			_eventType = EventType.StrToEventType(data._eventType);
			_adidValue = data._adidValue;
			_sourceValue = data._sourceValue;
			_destinationValue = data._destinationValue;
			_imageValue = data._imageValue;
			_dateValue = data._dateValue;
			_destinationStoreId = data._destinationStoreId;
			_waterfallName = data._waterfallName;
			_afAd = data._afAd;
		}

		/**
		 * The value passed as sendAFEvent is stored in _afAd, which GetAfId returns.
		 */
		public EventResultData(EventType eventType, String adidValue, String sourceValue, String destinationValue,
				String imageValue, String dateValue,
				String destinationStoreId, String waterfallName, String sendAFEvent) {
			_eventType = eventType;
			_adidValue = adidValue;
			_sourceValue = sourceValue;
			_destinationValue = destinationValue;
			_imageValue = imageValue;
			_dateValue = dateValue;
			_destinationStoreId = destinationStoreId;
			_waterfallName = waterfallName;
			_afAd = sendAFEvent;
		}
	}

	/**
	 * The fields are public and mutable. _eventType stays a raw code string until EventResultData
	 * parses it.
	 */
	class NativeData {
		public String _eventType;
		public String _adidValue;
		public String _sourceValue;
		public String _destinationValue;
		public String _imageValue;
		public String _dateValue;
		public String _destinationStoreId;
		public String _waterfallName;
		public String _afAd;

		/**
		 * appNameValue is stored in _sourceValue, and destinationStoreFrontId is stored in
		 * _destinationStoreId.
		 */
		public NativeData(String eventType, String adIdValue, String appNameValue, String destintationValue,
						  String imageValue, String dateValue, String destinationStoreFrontId, String waterfallName,
						  String sendAfEvent) {
			_eventType = eventType;
			_adidValue = adIdValue;
			_sourceValue = appNameValue;
			_destinationValue = destintationValue;
			_imageValue = imageValue;
			_dateValue = dateValue;
			_destinationStoreId = destinationStoreFrontId;
			_waterfallName = waterfallName;
			_afAd = sendAfEvent;
		}
	}


	void OnResult(String str);
}
