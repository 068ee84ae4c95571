package com.pelmevex.android.manifest;

import java.io.Serializable;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * An abstract class describing a source for ads.
 * </p>
 * <p>
 * This is an abstract class. Concrete sources subclass AdSource and extend it with the information
 * relevant for the source type.
 * </p>
 * @see DfpAdSource
 */
public abstract class AdSource implements Serializable{

	private static final long serialVersionUID = -4387476271091754325L;
	/**
	 * A comparator used to sort AdSource objects based on the value of their sourceOrder field.
	 */
	public static Comparator<AdSource> AdSourceSourceOrderComparer = new Comparator() {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareSourceOrder((AdSource) lhs, (AdSource) rhs);
		}

		/**
		 * Compare AdSource based of the sourceOrder field, highest order first.
		 */
		public int compareSourceOrder(AdSource a, AdSource b) {
			long aorder = a.getSourceOrder();
			long border = b.getSourceOrder();
			return (int) border - (int) aorder;
		}
	};
	private String sourceType;
	private Long templateId;
	private Long sourceOrder;

	/**
	 * Constructor for subclasses.
	 */
	public AdSource() {
	}

	/**
	 * Constructor
	 * @param type the type of the ad source, as string.
	 */
	public AdSource(String type) {
		this.sourceType = type;
	}

	/**
	 * Template id getter.
	 */
	public Long getTemplateId() {
		return this.templateId;
	}

	/**
	 * Source type getter.
	 */
	public String getSourceType() {
		return this.sourceType;
	}

	/**
	 * Source order getter.
	 */
	public long getSourceOrder() {
		return this.sourceOrder == null ? 0L : this.sourceOrder;
	}

	/**
	 * template_id and source_order are written only when set, matching the has() checks in read,
	 * so absent fields stay absent after a round trip.
	 */
	public void toJSON(JSONObject json) throws JSONException {
		json.put("source_type", sourceType);
		if (templateId != null) {
			json.put("template_id", templateId);
		}
		if (sourceOrder != null) {
			json.put("source_order", sourceOrder);
		}
	}

	/**
	 * Sets the fields based on their value encoded in the json argument.
	 * @param json
	 * @throws JSONException
	 */
	public void read(JSONObject json) throws JSONException {
		// source_type is required. A missing one throws JSONException before any optional field is
		// read.
		sourceType = json.getString("source_type");
		if (json.has("template_id")) {
			templateId = json.getLong("template_id");
		}
		if (json.has("source_order")) {
			sourceOrder = json.getLong("source_order");
		}
	}

	/**
	 * Returns an object representing the state of this AdSource.
	 * @throws JSONException
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject result = new JSONObject();
		this.toJSON(result);
		return result;
	}

	/**
	 * Returns a string representation of the json encoding.
	 */
	@Override
	public String toString() {
		// Never throws. A JSONException while encoding yields the fixed placeholder text instead.
		try {
			return this.toJSON().toString();
		} catch (JSONException e) {
			return "<invalid json>";
		}

	}

}
