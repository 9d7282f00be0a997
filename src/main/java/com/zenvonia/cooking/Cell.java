/*
 * Holds a row and column pair that compares and hashes by value, so two cells at the same spot are
 * equal. The fields are package-private, which lets DrawableObject.setCell move an existing cell
 * in place.
 */
package com.zenvonia.cooking;

import java.io.Serializable;

public final class Cell implements Serializable
{
  public Cell(int row, int column) {
    this.row = row;
    this.column = column;
  }

  public final int getRow() {
    return this.row;
  }

  public final int getColumn() {
    return this.column;
  }

  public final boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null)
      return false;

    if (getClass() != o.getClass())
      return false;

    Cell other = (Cell) o;
    if (this.row != other.row)
      return false;
    if (this.column != other.column) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    int prime = 31;
    int result = 1;
    // This is the usual 31-based hash: row 2, column 3 gives 31 * (31 + 2) + 3 = 1026.
    result = prime * result + this.row;
    result = prime * result + this.column;
    return result;
  }

  public final String toString() {
    return String.format("[%1$s,%2$s]", new Object[] { Integer.valueOf(this.row), Integer.valueOf(this.column) });
  }

  int row;
  int column;
}
