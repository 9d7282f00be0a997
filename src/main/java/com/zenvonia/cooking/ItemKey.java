package com.zenvonia.cooking;

import java.io.Serializable;

/**
 * Key of a tile: its type and its index.
 */
@SuppressWarnings("serial")
public final class ItemKey implements Serializable {
	private int type;
	private int index;

	/**
	 * Creates a new key for the specified type at the specified index.
	 * 
	 * @param type
	 * @param index
	 */
	public ItemKey(int type, int index) {
		this.type = type;
		this.index = index;
	}

	/**
	 * Returns the type of this key.
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * Sets the type of this key.
	 * 
	 * @param type
	 */
	public void setType(int type) {
		// Keys are mutable. Changing type or index while a key sits in a hash collection breaks
		// lookups.
		this.type = type;
	}

	/**
	 * Returns the index of this key.
	 * 
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the index of this key.
	 * 
	 * @param index
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (this == obj) {
			result = true;
		} else if (obj == null) {
			result = false;
		} else if (getClass() != obj.getClass()) {
			result = false;
		} else {
			ItemKey other = (ItemKey) obj;
			if (type != other.type) {
				result = false;
			} else {
				if (index != other.index) {
					result = false;
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int hash;
		int prime = 31;
		// Equals 961*type + 961 + index. Example: type 4, index 3 gives 4808. This uses the same
		// two fields as equals.
		hash = ((prime * type) + prime) * prime + index;
		return hash;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String result = "";
		switch (type) {
		case 4:
			// index must be valid for ingredientNames. Types other than 4 give an empty string.
			result = result
					+ FoodNames.ingredientNames[index];
			break;
		default:
			break;
		}
		return result;
	}
}
