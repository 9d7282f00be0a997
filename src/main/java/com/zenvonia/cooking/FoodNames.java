/*
 * Display names for food items by numeric id. Index 0 is empty, so ids 1 to 16 are the same span
 * that LevelTable.randomItemId draws from.
 */
package com.zenvonia.cooking;

public final class FoodNames {

    public static final String[] ingredientNames = {
            "",         // 0
            "Beef",     // 1
            "Chicken",  // 2
            "Fish",     // 3
            "Pork",     // 4
            "Goose liver",  // 5
            "Potatoes", // 6
            "Onion",    // 7
            "Lettuce",  // 8
            "Carrot",   // 9
            "Mushroom", // 10
            "Tomatoes", // 11
            "Pancake",  // 12
            "Sushi",    // 13
            "Cookies",  // 14
            "Doughnuts",// 15
            "Bread"     // 16
    };
}
