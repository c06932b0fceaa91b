/*
 * Supplies two kinds of fixed integer tables and nothing else: int index constants and int[]
 * arrays of attribute ids. An index constant is a zero-based position, so it only means something
 * when paired with one of the arrays (or with data laid out in the same order as one), and the
 * same index gives different ids in different arrays. There are no methods and no required call
 * order. The only shared state is these static final fields, which never change after the class is
 * initialized. Because indexes and array order are coupled, reordering an array means checking
 * every index used with it.
 */
package ui.resources.styleableids;

/**
 * Attribute indexes and attribute id arrays used when reading styled attributes.
 */
public final class StyleableIds {

    /**
     * Each constant below is a zero-based position whose value is the number between "attrIndex"
     * and the underscore. The number after the underscore only separates constants that share a
     * value, so attrIndex8_1 and attrIndex8_2 are both 8. Each is a static final int set from a
     * literal, so Java inlines it into any class that reads it. A changed value therefore reaches
     * a user only after that user is recompiled.
     */
    public static final int attrIndex8_1 = 8;
    public static final int attrIndex6_1 = 6;
    /**
     * Index 9 is the last position of attrIds1, which has ten entries and reads 2130903185 there.
     * Index 9 is also the last position of attrIds17.
     */
    public static final int attrIndex9_1 = 9;
    public static final int attrIndex93_1 = 93;
    /**
     * Index 10 is already past the end of attrIds1 and attrIds17, each with ten entries. It is the
     * last position of attrIds8, reading 2130903721, and of attrIds30, reading 2130904040.
     */
    public static final int attrIndex10_1 = 10;
    public static final int attrIndex51_1 = 51;
    /**
     * Repeating a value is not a clash, because an index takes its meaning from the array it is
     * used with. Index 8 reads 2130903184 from attrIds1 but 16843002 from attrIds2.
     */
    public static final int attrIndex8_2 = 8;
    /**
     * Index 7 is the last position of attrIds18, whose eight consecutive entries end at
     * 2130903740. Any array of seven or fewer entries, such as attrIds16 or attrIds21, would throw
     * ArrayIndexOutOfBoundsException for it.
     */
    public static final int attrIndex7_1 = 7;
    /**
     * Index 1 is valid in every array except attrIds28 and attrIds33, which hold one entry each.
     * In those two only index 0 exists, and 1 would throw ArrayIndexOutOfBoundsException.
     */
    public static final int attrIndex1_1 = 1;
    /**
     * Index 105 fits only attrIds2 (123 entries), attrIds3 (114), attrIds6 (107) and attrIds7
     * (121). Every other array here is 75 entries or shorter.
     */
    public static final int attrIndex105_1 = 105;
    /**
     * Index 5 is the last position of attrIds16, reading 2130903731, and of attrIds21, reading
     * 2130903861. The five-entry arrays attrIds26 and attrIds31 end one position earlier.
     */
    public static final int attrIndex5_1 = 5;
    public static final int attrIndex84_1 = 84;
    public static final int attrIndex10_2 = 10;
    /**
     * Index 20 is the last position of attrIds11, reading 2130904066, and of attrIds13, reading
     * 2130904065. It is out of range for attrIds10, whose 19 entries stop at index 18.
     */
    public static final int attrIndex20_1 = 20;
    /**
     * Index 4 is the last position of attrIds26, reading 2130904058, and of attrIds31, reading
     * 2130903834.
     */
    public static final int attrIndex4_1 = 4;
    public static final int attrIndex38_1 = 38;
    public static final int attrIndex15_1 = 15;
    public static final int attrIndex79_1 = 79;
    public static final int attrIndex77_1 = 77;
    public static final int attrIndex29_1 = 29;
    /**
     * From 110 on, attrIds6 drops out, since its last index is 106. Only attrIds2, attrIds3 and
     * attrIds7 are long enough, and there index 110 reads 2130903662, 2130903658 and 2130903655.
     */
    public static final int attrIndex110_1 = 110;
    public static final int attrIndex6_2 = 6;
    /**
     * Index 0 names the first entry and is valid in each array here, since none of them is empty.
     * For example, attrIds5[0] is 2130903264 and attrIds28[0] is 2130903323.
     */
    public static final int attrIndex0_1 = 0;
    /**
     * Index 18 is the last position of attrIds25, reading 2130904029, and of attrIds10, reading
     * 2130904041.
     */
    public static final int attrIndex18_1 = 18;
    public static final int attrIndex59_1 = 59;
    public static final int attrIndex19_1 = 19;
    public static final int attrIndex73_1 = 73;
    public static final int attrIndex1_2 = 1;
    public static final int attrIndex23_1 = 23;
    public static final int attrIndex9_2 = 9;
    public static final int attrIndex17_1 = 17;
    /**
     * Index 115 is past the end of attrIds3, whose last index is 113, so only attrIds2 and
     * attrIds7 cover it. The same number reads 2130903796 from attrIds2 but 2130903784 from
     * attrIds7, because attrIds7 holds two extra entries early on and lacks others near its end.
     */
    public static final int attrIndex115_1 = 115;
    public static final int attrIndex7_2 = 7;
    public static final int attrIndex18_2 = 18;
    public static final int attrIndex57_1 = 57;
    public static final int attrIndex63_1 = 63;
    public static final int attrIndex18_3 = 18;
    /**
     * Index 26 reads 16843840 from attrIds2 but 2130903121 from attrIds3. The two arrays already
     * part ways at index 1.
     */
    public static final int attrIndex26_1 = 26;
    public static final int attrIndex12_1 = 12;
    public static final int attrIndex6_3 = 6;
    public static final int attrIndex20_2 = 20;
    public static final int attrIndex108_1 = 108;
    public static final int attrIndex71_1 = 71;
    public static final int attrIndex91_1 = 91;
    public static final int attrIndex89_1 = 89;
    public static final int attrIndex104_1 = 104;
    public static final int attrIndex94_1 = 94;
    public static final int attrIndex88_1 = 88;
    public static final int attrIndex75_1 = 75;
    public static final int attrIndex99_1 = 99;
    public static final int attrIndex7_3 = 7;
    public static final int attrIndex75_2 = 75;
    /**
     * Index 13 is the last position of attrIds9, reading 2130904060. It is one past the end of
     * attrIds14, whose 13 entries stop at index 12 with 2130904057.
     */
    public static final int attrIndex13_1 = 13;
    public static final int attrIndex70_1 = 70;
    public static final int attrIndex85_1 = 85;
    public static final int attrIndex44_1 = 44;
    public static final int attrIndex4_2 = 4;
    public static final int attrIndex1_3 = 1;
    public static final int attrIndex43_1 = 43;
    /**
     * Index 3 is the last position of attrIds4, whose four consecutive entries end at 2130903826.
     */
    public static final int attrIndex3_1 = 3;
    public static final int attrIndex107_1 = 107;
    public static final int attrIndex0_2 = 0;
    public static final int attrIndex53_1 = 53;
    /**
     * Index 116 reads 2130903812 in attrIds2 and 2130903791 in attrIds7. No other array here
     * reaches this far.
     */
    public static final int attrIndex116_1 = 116;
    public static final int attrIndex68_1 = 68;
    public static final int attrIndex4_3 = 4;
    /**
     * Index 2 is the last position of attrIds23, reading 2130903947. The two-entry arrays
     * attrIds5, attrIds19, attrIds22, attrIds24 and attrIds27 would throw
     * ArrayIndexOutOfBoundsException for it.
     */
    public static final int attrIndex2_1 = 2;
    public static final int attrIndex4_4 = 4;
    public static final int attrIndex3_2 = 3;
    public static final int attrIndex18_4 = 18;
    public static final int attrIndex5_2 = 5;
    public static final int attrIndex1_4 = 1;
    public static final int attrIndex3_3 = 3;
    public static final int attrIndex72_1 = 72;
    public static final int attrIndex0_3 = 0;
    public static final int attrIndex90_1 = 90;
    public static final int attrIndex12_2 = 12;
    public static final int attrIndex4_5 = 4;
    public static final int attrIndex13_2 = 13;
    public static final int attrIndex8_3 = 8;
    public static final int attrIndex66_1 = 66;
    public static final int attrIndex73_2 = 73;
    public static final int attrIndex22_1 = 22;
    public static final int attrIndex0_4 = 0;
    public static final int attrIndex0_5 = 0;
    public static final int attrIndex17_2 = 17;
    public static final int attrIndex0_6 = 0;
    public static final int attrIndex3_4 = 3;
    /**
     * Index 14 is the last position of attrIds32, reading 2130904054. It is one past the end of
     * attrIds9.
     */
    public static final int attrIndex14_1 = 14;
    public static final int attrIndex14_2 = 14;
    public static final int attrIndex8_4 = 8;
    public static final int attrIndex54_1 = 54;
    public static final int attrIndex8_5 = 8;
    public static final int attrIndex7_4 = 7;
    /**
     * Index 113 is the last position of attrIds3, holding 2130903662 there, while attrIds2 and
     * attrIds7 read 2130903784 and 2130903743 at the same index.
     */
    public static final int attrIndex113_1 = 113;
    /**
     * Index 16 is the first position where attrIds11 and attrIds13 differ: attrIds11[16] is
     * 2130904062 and attrIds13[16] is 2130904061.
     */
    public static final int attrIndex16_1 = 16;
    public static final int attrIndex3_5 = 3;
    public static final int attrIndex0_7 = 0;
    public static final int attrIndex3_6 = 3;
    public static final int attrIndex57_2 = 57;
    public static final int attrIndex4_6 = 4;
    public static final int attrIndex23_2 = 23;
    public static final int attrIndex71_2 = 71;
    public static final int attrIndex12_3 = 12;
    public static final int attrIndex101_1 = 101;
    public static final int attrIndex39_1 = 39;
    public static final int attrIndex43_2 = 43;
    public static final int attrIndex42_1 = 42;
    public static final int attrIndex4_7 = 4;
    public static final int attrIndex10_3 = 10;
    public static final int attrIndex8_6 = 8;
    public static final int attrIndex81_1 = 81;
    public static final int attrIndex91_2 = 91;
    public static final int attrIndex69_1 = 69;
    public static final int attrIndex29_2 = 29;
    public static final int attrIndex82_1 = 82;
    public static final int attrIndex9_3 = 9;
    public static final int attrIndex6_4 = 6;
    public static final int attrIndex30_1 = 30;
    public static final int attrIndex3_7 = 3;
    public static final int attrIndex109_1 = 109;
    public static final int attrIndex7_5 = 7;
    public static final int attrIndex9_4 = 9;
    public static final int attrIndex88_2 = 88;
    public static final int attrIndex1_5 = 1;
    public static final int attrIndex14_3 = 14;
    public static final int attrIndex87_1 = 87;
    public static final int attrIndex112_1 = 112;
    public static final int attrIndex77_2 = 77;
    public static final int attrIndex12_4 = 12;
    public static final int attrIndex2_2 = 2;
    /**
     * Index 11 is the last position of attrIds12, reading 2130904039, and of attrIds29, reading
     * 2130904037.
     */
    public static final int attrIndex11_1 = 11;
    public static final int attrIndex5_3 = 5;
    public static final int attrIndex103_1 = 103;
    public static final int attrIndex20_3 = 20;
    public static final int attrIndex15_2 = 15;
    public static final int attrIndex7_6 = 7;
    public static final int attrIndex101_2 = 101;
    public static final int attrIndex22_2 = 22;
    public static final int attrIndex2_3 = 2;
    public static final int attrIndex100_1 = 100;
    public static final int attrIndex79_2 = 79;
    public static final int attrIndex96_1 = 96;
    public static final int attrIndex64_1 = 64;
    public static final int attrIndex5_4 = 5;
    public static final int attrIndex65_1 = 65;
    public static final int attrIndex63_2 = 63;
    public static final int attrIndex47_1 = 47;
    public static final int attrIndex82_2 = 82;
    public static final int attrIndex7_7 = 7;
    public static final int attrIndex29_3 = 29;
    public static final int attrIndex8_7 = 8;
    public static final int attrIndex0_8 = 0;
    public static final int attrIndex39_2 = 39;
    public static final int attrIndex6_5 = 6;
    public static final int attrIndex97_1 = 97;
    /**
     * Index 33 still reads the same id, 2130903261, from attrIds2 and attrIds6. It is the last
     * index at which those two arrays agree.
     */
    public static final int attrIndex33_1 = 33;
    public static final int attrIndex11_2 = 11;
    public static final int attrIndex5_5 = 5;
    public static final int attrIndex56_1 = 56;
    public static final int attrIndex22_3 = 22;
    public static final int attrIndex7_8 = 7;
    public static final int attrIndex1_6 = 1;
    public static final int attrIndex52_1 = 52;
    public static final int attrIndex2_4 = 2;
    public static final int attrIndex4_8 = 4;
    public static final int attrIndex33_2 = 33;
    public static final int attrIndex15_3 = 15;
    public static final int attrIndex59_2 = 59;
    public static final int attrIndex83_1 = 83;
    public static final int attrIndex2_5 = 2;
    public static final int attrIndex1_7 = 1;
    public static final int attrIndex8_8 = 8;
    public static final int attrIndex106_1 = 106;
    public static final int attrIndex90_2 = 90;
    public static final int attrIndex53_2 = 53;
    public static final int attrIndex22_4 = 22;
    public static final int attrIndex32_1 = 32;
    public static final int attrIndex8_9 = 8;
    public static final int attrIndex13_3 = 13;
    public static final int attrIndex19_2 = 19;
    public static final int attrIndex90_3 = 90;
    public static final int attrIndex5_6 = 5;
    public static final int attrIndex3_8 = 3;
    public static final int attrIndex13_4 = 13;
    public static final int attrIndex6_6 = 6;
    public static final int attrIndex14_4 = 14;
    public static final int attrIndex40_1 = 40;
    public static final int attrIndex31_1 = 31;
    public static final int attrIndex49_1 = 49;
    public static final int attrIndex12_5 = 12;
    public static final int attrIndex55_1 = 55;
    public static final int attrIndex93_2 = 93;
    public static final int attrIndex76_1 = 76;
    public static final int attrIndex60_1 = 60;
    public static final int attrIndex2_6 = 2;
    public static final int attrIndex81_2 = 81;
    public static final int attrIndex56_2 = 56;
    public static final int attrIndex15_4 = 15;
    public static final int attrIndex44_2 = 44;
    public static final int attrIndex3_9 = 3;
    public static final int attrIndex19_3 = 19;
    public static final int attrIndex23_3 = 23;
    public static final int attrIndex6_7 = 6;
    public static final int attrIndex1_8 = 1;
    public static final int attrIndex9_5 = 9;
    /**
     * Index 121 fits only attrIds2, where it reads 2130904041. attrIds7 has 121 entries, so its
     * highest valid index is 120.
     */
    public static final int attrIndex121_1 = 121;
    public static final int attrIndex0_9 = 0;
    public static final int attrIndex4_9 = 4;
    /**
     * Index 74 is the last position of attrIds15, whose 75 entries end with 2130903725. Any larger
     * index is out of range for that array.
     */
    public static final int attrIndex74_1 = 74;
    public static final int attrIndex72_2 = 72;
    public static final int attrIndex3_10 = 3;
    public static final int attrIndex9_6 = 9;
    public static final int attrIndex105_2 = 105;
    public static final int attrIndex12_6 = 12;
    public static final int attrIndex19_4 = 19;
    public static final int attrIndex13_5 = 13;
    public static final int attrIndex16_2 = 16;
    public static final int attrIndex4_10 = 4;
    public static final int attrIndex89_2 = 89;
    /**
     * Index 24 is the last position of attrIds20, whose 25 entries end with 2130903991.
     */
    public static final int attrIndex24_1 = 24;
    public static final int attrIndex1_9 = 1;
    public static final int attrIndex99_2 = 99;
    public static final int attrIndex102_1 = 102;
    public static final int attrIndex6_8 = 6;
    public static final int attrIndex8_10 = 8;
    public static final int attrIndex78_1 = 78;
    public static final int attrIndex51_2 = 51;
    public static final int attrIndex54_2 = 54;
    public static final int attrIndex93_3 = 93;
    public static final int attrIndex3_11 = 3;
    public static final int attrIndex87_2 = 87;
    public static final int attrIndex2_7 = 2;
    public static final int attrIndex95_1 = 95;
    public static final int attrIndex55_2 = 55;
    public static final int attrIndex20_4 = 20;
    public static final int attrIndex80_1 = 80;
    public static final int attrIndex94_2 = 94;
    public static final int attrIndex11_3 = 11;
    public static final int attrIndex74_2 = 74;
    public static final int attrIndex30_2 = 30;
    public static final int attrIndex11_4 = 11;
    public static final int attrIndex86_1 = 86;
    public static final int attrIndex0_10 = 0;
    public static final int attrIndex1_10 = 1;
    public static final int attrIndex18_5 = 18;
    public static final int attrIndex66_2 = 66;
    public static final int attrIndex83_2 = 83;
    public static final int attrIndex12_7 = 12;
    public static final int attrIndex27_1 = 27;
    public static final int attrIndex112_2 = 112;
    public static final int attrIndex5_7 = 5;
    public static final int attrIndex11_5 = 11;
    public static final int attrIndex111_1 = 111;
    public static final int attrIndex17_3 = 17;
    public static final int attrIndex64_2 = 64;
    public static final int attrIndex58_1 = 58;
    public static final int attrIndex1_11 = 1;
    public static final int attrIndex32_2 = 32;
    public static final int attrIndex75_3 = 75;
    public static final int attrIndex4_11 = 4;
    public static final int attrIndex97_2 = 97;
    public static final int attrIndex14_5 = 14;
    public static final int attrIndex104_2 = 104;
    public static final int attrIndex102_2 = 102;
    public static final int attrIndex21_1 = 21;
    public static final int attrIndex1_12 = 1;
    public static final int attrIndex5_8 = 5;
    public static final int attrIndex13_6 = 13;
    public static final int attrIndex91_3 = 91;
    public static final int attrIndex2_8 = 2;
    public static final int attrIndex16_3 = 16;
    public static final int attrIndex96_2 = 96;
    public static final int attrIndex111_2 = 111;
    public static final int attrIndex7_9 = 7;
    public static final int attrIndex9_7 = 9;
    public static final int attrIndex98_1 = 98;
    public static final int attrIndex6_9 = 6;
    public static final int attrIndex2_9 = 2;
    public static final int attrIndex15_5 = 15;
    public static final int attrIndex0_11 = 0;
    public static final int attrIndex1_13 = 1;
    public static final int attrIndex4_12 = 4;
    public static final int attrIndex11_6 = 11;
    public static final int attrIndex0_12 = 0;
    public static final int attrIndex94_3 = 94;
    public static final int attrIndex32_3 = 32;
    public static final int attrIndex9_8 = 9;
    public static final int attrIndex7_10 = 7;
    public static final int attrIndex10_4 = 10;
    public static final int attrIndex1_14 = 1;
    public static final int attrIndex103_2 = 103;
    public static final int attrIndex104_3 = 104;
    public static final int attrIndex96_3 = 96;
    public static final int attrIndex10_5 = 10;
    public static final int attrIndex10_6 = 10;
    public static final int attrIndex2_10 = 2;
    public static final int attrIndex15_6 = 15;
    public static final int attrIndex4_13 = 4;
    public static final int attrIndex57_3 = 57;
    public static final int attrIndex3_12 = 3;
    public static final int attrIndex0_13 = 0;
    public static final int attrIndex7_11 = 7;
    public static final int attrIndex41_1 = 41;
    public static final int attrIndex21_2 = 21;
    public static final int attrIndex58_2 = 58;
    public static final int attrIndex24_2 = 24;
    public static final int attrIndex32_4 = 32;
    public static final int attrIndex103_3 = 103;
    public static final int attrIndex22_5 = 22;
    public static final int attrIndex17_4 = 17;
    public static final int attrIndex1_15 = 1;
    public static final int attrIndex28_1 = 28;
    public static final int attrIndex65_2 = 65;
    public static final int attrIndex18_6 = 18;
    public static final int attrIndex3_13 = 3;
    public static final int attrIndex1_16 = 1;
    public static final int attrIndex1_17 = 1;
    public static final int attrIndex45_1 = 45;
    /**
     * Index 120 is the last position of attrIds7, reading 2130904041, and the second-to-last of
     * attrIds2, reading 2130904039.
     */
    public static final int attrIndex120_1 = 120;
    public static final int attrIndex6_10 = 6;
    public static final int attrIndex9_9 = 9;
    public static final int attrIndex0_14 = 0;
    public static final int attrIndex5_9 = 5;
    public static final int attrIndex17_5 = 17;
    public static final int attrIndex31_2 = 31;
    public static final int attrIndex47_2 = 47;
    public static final int attrIndex3_14 = 3;
    public static final int attrIndex1_18 = 1;
    /**
     * Index 34 is where attrIds2 and attrIds6 first diverge. attrIds2[34] is 2130903262, while
     * attrIds6 skips that id and reads 2130903339 there.
     */
    public static final int attrIndex34_1 = 34;
    public static final int attrIndex36_1 = 36;
    public static final int attrIndex16_4 = 16;
    public static final int attrIndex3_15 = 3;
    public static final int attrIndex20_5 = 20;
    public static final int attrIndex63_3 = 63;
    public static final int attrIndex10_7 = 10;
    public static final int attrIndex4_14 = 4;
    public static final int attrIndex4_15 = 4;
    /**
     * 122 is the highest index value here and equals the last position of attrIds2, the longest
     * array at 123 entries, where it reads 2130904058. Every other array is shorter than 123
     * entries, so using this index with any of them throws ArrayIndexOutOfBoundsException.
     */
    public static final int attrIndex122_1 = 122;
    public static final int attrIndex24_3 = 24;
    public static final int attrIndex100_2 = 100;
    public static final int attrIndex2_11 = 2;
    public static final int attrIndex13_7 = 13;
    public static final int attrIndex3_16 = 3;
    public static final int attrIndex16_5 = 16;
    public static final int attrIndex45_2 = 45;
    public static final int attrIndex6_11 = 6;
    public static final int attrIndex28_2 = 28;
    public static final int attrIndex5_10 = 5;
    public static final int attrIndex5_11 = 5;
    public static final int attrIndex5_12 = 5;
    public static final int attrIndex2_12 = 2;
    public static final int attrIndex46_1 = 46;
    public static final int attrIndex5_13 = 5;
    public static final int attrIndex87_3 = 87;
    public static final int attrIndex4_16 = 4;
    public static final int attrIndex80_2 = 80;
    public static final int attrIndex27_2 = 27;
    public static final int attrIndex0_15 = 0;
    public static final int attrIndex107_2 = 107;
    public static final int attrIndex52_2 = 52;
    public static final int attrIndex16_6 = 16;
    public static final int attrIndex7_12 = 7;
    public static final int attrIndex1_19 = 1;
    public static final int attrIndex6_12 = 6;
    public static final int attrIndex4_17 = 4;
    public static final int attrIndex100_3 = 100;
    public static final int attrIndex0_16 = 0;
    public static final int attrIndex2_13 = 2;
    public static final int attrIndex5_14 = 5;
    public static final int attrIndex10_8 = 10;
    public static final int attrIndex61_1 = 61;
    public static final int attrIndex2_14 = 2;
    public static final int attrIndex9_10 = 9;
    public static final int attrIndex0_17 = 0;
    public static final int attrIndex37_1 = 37;
    public static final int attrIndex50_1 = 50;
    public static final int attrIndex7_13 = 7;
    public static final int attrIndex5_15 = 5;
    public static final int attrIndex11_7 = 11;
    public static final int attrIndex8_11 = 8;
    public static final int attrIndex17_6 = 17;
    public static final int attrIndex74_3 = 74;
    public static final int attrIndex22_6 = 22;
    public static final int attrIndex2_15 = 2;
    public static final int attrIndex17_7 = 17;
    public static final int attrIndex78_2 = 78;
    public static final int attrIndex86_2 = 86;
    public static final int attrIndex35_1 = 35;
    public static final int attrIndex2_16 = 2;
    public static final int attrIndex48_1 = 48;
    public static final int attrIndex3_17 = 3;
    public static final int attrIndex11_8 = 11;
    public static final int attrIndex69_2 = 69;
    public static final int attrIndex50_2 = 50;
    public static final int attrIndex106_2 = 106;
    public static final int attrIndex1_20 = 1;
    public static final int attrIndex9_11 = 9;
    public static final int attrIndex2_17 = 2;
    public static final int attrIndex30_3 = 30;
    public static final int attrIndex62_1 = 62;
    public static final int attrIndex7_14 = 7;
    public static final int attrIndex73_3 = 73;
    public static final int attrIndex4_18 = 4;
    public static final int attrIndex33_3 = 33;
    public static final int attrIndex8_12 = 8;
    public static final int attrIndex67_1 = 67;
    public static final int attrIndex9_12 = 9;
    public static final int attrIndex92_1 = 92;
    public static final int attrIndex0_18 = 0;
    public static final int attrIndex60_2 = 60;
    public static final int attrIndex67_2 = 67;
    public static final int attrIndex98_2 = 98;
    public static final int attrIndex14_6 = 14;
    public static final int attrIndex61_2 = 61;
    public static final int attrIndex6_13 = 6;
    public static final int attrIndex23_4 = 23;
    public static final int attrIndex0_19 = 0;
    public static final int attrIndex70_2 = 70;
    public static final int attrIndex0_20 = 0;
    public static final int attrIndex63_4 = 63;
    public static final int attrIndex86_3 = 86;
    public static final int attrIndex70_3 = 70;
    public static final int attrIndex13_8 = 13;
    public static final int attrIndex2_18 = 2;
    public static final int attrIndex21_3 = 21;
    public static final int attrIndex17_8 = 17;
    public static final int attrIndex68_2 = 68;
    public static final int attrIndex15_7 = 15;
    public static final int attrIndex76_2 = 76;
    public static final int attrIndex7_15 = 7;
    public static final int attrIndex24_4 = 24;
    public static final int attrIndex0_21 = 0;
    public static final int attrIndex62_2 = 62;
    public static final int attrIndex15_8 = 15;
    public static final int attrIndex92_2 = 92;
    public static final int attrIndex35_2 = 35;
    public static final int attrIndex68_3 = 68;
    public static final int attrIndex84_2 = 84;
    public static final int attrIndex85_2 = 85;
    public static final int attrIndex15_9 = 15;
    public static final int attrIndex78_3 = 78;
    public static final int attrIndex0_22 = 0;
    public static final int attrIndex65_3 = 65;
    public static final int attrIndex6_14 = 6;
    public static final int attrIndex0_23 = 0;
    public static final int attrIndex11_9 = 11;
    public static final int attrIndex14_7 = 14;
    public static final int attrIndex25_1 = 25;
    public static final int attrIndex16_7 = 16;
    public static final int attrIndex2_19 = 2;
    public static final int attrIndex28_3 = 28;
    public static final int attrIndex5_16 = 5;
    public static final int attrIndex88_3 = 88;
    public static final int attrIndex30_4 = 30;
    public static final int attrIndex101_3 = 101;
    public static final int attrIndex5_17 = 5;
    public static final int attrIndex3_18 = 3;
    public static final int attrIndex10_9 = 10;
    public static final int attrIndex108_2 = 108;
    public static final int attrIndex71_3 = 71;
    public static final int attrIndex9_13 = 9;
    public static final int attrIndex6_15 = 6;
    public static final int attrIndex13_9 = 13;
    public static final int attrIndex69_3 = 69;
    public static final int attrIndex5_18 = 5;
    public static final int attrIndex60_3 = 60;
    public static final int attrIndex17_9 = 17;
    /**
     * Index 119 fits only attrIds2 and attrIds7, reading 2130904037 and 2130904039 respectively.
     */
    public static final int attrIndex119_1 = 119;
    public static final int attrIndex1_21 = 1;
    public static final int attrIndex0_24 = 0;
    public static final int attrIndex20_6 = 20;
    public static final int attrIndex3_19 = 3;
    public static final int attrIndex66_3 = 66;
    public static final int attrIndex1_22 = 1;
    public static final int attrIndex2_20 = 2;
    public static final int attrIndex8_13 = 8;
    public static final int attrIndex23_5 = 23;
    public static final int attrIndex70_4 = 70;
    public static final int attrIndex0_25 = 0;
    public static final int attrIndex76_3 = 76;
    public static final int attrIndex48_2 = 48;
    public static final int attrIndex11_10 = 11;
    public static final int attrIndex8_14 = 8;
    public static final int attrIndex0_26 = 0;
    public static final int attrIndex99_3 = 99;
    public static final int attrIndex16_8 = 16;
    public static final int attrIndex1_23 = 1;
    public static final int attrIndex55_3 = 55;
    public static final int attrIndex113_2 = 113;
    public static final int attrIndex6_16 = 6;
    public static final int attrIndex10_10 = 10;
    public static final int attrIndex58_3 = 58;
    public static final int attrIndex0_27 = 0;
    public static final int attrIndex9_14 = 9;
    public static final int attrIndex17_10 = 17;
    public static final int attrIndex1_24 = 1;
    public static final int attrIndex18_7 = 18;
    public static final int attrIndex12_8 = 12;
    public static final int attrIndex67_3 = 67;
    public static final int attrIndex61_3 = 61;
    public static final int attrIndex49_2 = 49;
    public static final int attrIndex1_25 = 1;
    public static final int attrIndex6_17 = 6;
    public static final int attrIndex26_2 = 26;
    public static final int attrIndex38_2 = 38;
    public static final int attrIndex8_15 = 8;
    public static final int attrIndex21_4 = 21;
    public static final int attrIndex13_10 = 13;
    public static final int attrIndex7_16 = 7;
    public static final int attrIndex3_20 = 3;
    public static final int attrIndex4_19 = 4;
    public static final int attrIndex8_16 = 8;
    public static final int attrIndex15_10 = 15;
    public static final int attrIndex1_26 = 1;
    public static final int attrIndex106_3 = 106;
    public static final int attrIndex56_3 = 56;
    public static final int attrIndex7_17 = 7;
    public static final int attrIndex5_19 = 5;
    public static final int attrIndex79_3 = 79;
    public static final int attrIndex6_18 = 6;
    public static final int attrIndex19_5 = 19;
    public static final int attrIndex5_20 = 5;
    public static final int attrIndex4_20 = 4;
    public static final int attrIndex82_3 = 82;
    public static final int attrIndex25_2 = 25;
    public static final int attrIndex31_3 = 31;
    public static final int attrIndex0_28 = 0;
    public static final int attrIndex3_21 = 3;
    public static final int attrIndex97_3 = 97;
    public static final int attrIndex11_11 = 11;
    public static final int attrIndex14_8 = 14;
    public static final int attrIndex28_4 = 28;
    public static final int attrIndex18_8 = 18;
    public static final int attrIndex77_3 = 77;
    public static final int attrIndex4_21 = 4;
    public static final int attrIndex110_2 = 110;
    public static final int attrIndex9_15 = 9;
    public static final int attrIndex18_9 = 18;
    public static final int attrIndex5_21 = 5;
    public static final int attrIndex3_22 = 3;
    public static final int attrIndex54_3 = 54;
    public static final int attrIndex53_3 = 53;
    public static final int attrIndex66_4 = 66;
    public static final int attrIndex55_4 = 55;
    public static final int attrIndex81_3 = 81;
    public static final int attrIndex25_3 = 25;
    public static final int attrIndex34_2 = 34;
    public static final int attrIndex4_22 = 4;
    public static final int attrIndex26_3 = 26;
    /**
     * Index 118 happens to read the same id, 2130903814, from both attrIds2 and attrIds7, even
     * though neighbouring indexes differ between them.
     */
    public static final int attrIndex118_1 = 118;
    public static final int attrIndex12_9 = 12;
    public static final int attrIndex29_4 = 29;
    public static final int attrIndex24_5 = 24;
    public static final int attrIndex0_29 = 0;
    public static final int attrIndex18_10 = 18;
    public static final int attrIndex3_23 = 3;
    public static final int attrIndex0_30 = 0;
    public static final int attrIndex65_4 = 65;
    public static final int attrIndex2_21 = 2;
    public static final int attrIndex1_27 = 1;
    public static final int attrIndex46_2 = 46;
    public static final int attrIndex105_3 = 105;
    public static final int attrIndex95_2 = 95;
    public static final int attrIndex37_2 = 37;
    public static final int attrIndex84_3 = 84;
    public static final int attrIndex95_3 = 95;
    public static final int attrIndex1_28 = 1;
    /**
     * Index 117 reads 2130903813 from attrIds2 and 2130903796 from attrIds7.
     */
    public static final int attrIndex117_1 = 117;
    public static final int attrIndex33_4 = 33;
    public static final int attrIndex3_24 = 3;
    public static final int attrIndex59_3 = 59;
    public static final int attrIndex64_3 = 64;
    public static final int attrIndex10_11 = 10;
    public static final int attrIndex19_6 = 19;
    public static final int attrIndex54_4 = 54;
    public static final int attrIndex27_3 = 27;
    public static final int attrIndex8_17 = 8;
    public static final int attrIndex31_4 = 31;
    public static final int attrIndex42_2 = 42;
    public static final int attrIndex2_22 = 2;
    public static final int attrIndex72_3 = 72;
    public static final int attrIndex10_12 = 10;
    public static final int attrIndex64_4 = 64;
    public static final int attrIndex10_13 = 10;
    public static final int attrIndex0_31 = 0;
    public static final int attrIndex68_4 = 68;
    public static final int attrIndex4_23 = 4;
    public static final int attrIndex0_32 = 0;
    public static final int attrIndex7_18 = 7;
    public static final int attrIndex80_3 = 80;
    public static final int attrIndex67_4 = 67;
    public static final int attrIndex2_23 = 2;
    public static final int attrIndex26_4 = 26;
    public static final int attrIndex41_2 = 41;
    public static final int attrIndex89_3 = 89;
    public static final int attrIndex40_2 = 40;
    public static final int attrIndex1_29 = 1;
    public static final int attrIndex14_9 = 14;
    public static final int attrIndex59_4 = 59;
    public static final int attrIndex2_24 = 2;
    public static final int attrIndex25_4 = 25;

    /**
     * Each array below is in strictly ascending order with no id repeated. Because index constants
     * are positions, inserting or removing an id shifts every later entry, so an index that
     * pointed past the change then reads a different id. This array's ten entries are consecutive,
     * so attrIds1[k] is 2130903176 + k; index 7 gives 2130903183.
     */
    public static final int[] attrIds1 = {2130903176, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185,};

    /**
     * With 123 entries, this is the longest array here and the only one that index 121 or 122 can
     * address. It matches attrIds6 for indexes 0 through 33 and attrIds7 only for indexes 0
     * through 12. attrIds7 inserts two ids at 13 and 14, so 16843551 sits at index 13 here but at
     * 15 there.
     */
    public static final int[] attrIds2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903087, 2130903088, 2130903120, 2130903121, 2130903122, 2130903186, 2130903261, 2130903262, 2130903339, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903417, 2130903418, 2130903419, 2130903420, 2130903421, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903658, 2130903662, 2130903743, 2130903744, 2130903784, 2130903791, 2130903796, 2130903812, 2130903813, 2130903814, 2130904037, 2130904039, 2130904041, 2130904058,};

    /**
     * Holds 114 entries, indexes 0 to 113. It shares its first entry with attrIds2 but has
     * 16842965 at index 1 where attrIds2 has 16842960. Index 34 holds 2130903258, the sole entry
     * of attrIds33.
     */
    public static final int[] attrIds3 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903120, 2130903121, 2130903122, 2130903186, 2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903258, 2130903261, 2130903262, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903417, 2130903418, 2130903419, 2130903420, 2130903421, 2130903592, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903658, 2130903659, 2130903662,};

    /**
     * The four entries are consecutive, so attrIds4[k] is 2130903823 + k for k from 0 to 3. Index
     * 4 or above is out of range.
     */
    public static final int[] attrIds4 = {2130903823, 2130903824, 2130903825, 2130903826,};

    /**
     * Two entries, so only indexes 0 and 1 are valid.
     */
    public static final int[] attrIds5 = {2130903264, 2130903795,};

    /**
     * Holds 107 entries, indexes 0 to 106. Compared with attrIds2 it lacks 2130903262 and several
     * ids in the 21309036xx run, and adds 2130903745. So after index 33 the same index usually
     * names a different id in the two arrays.
     */
    public static final int[] attrIds6 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903087, 2130903088, 2130903120, 2130903121, 2130903122, 2130903186, 2130903261, 2130903339, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903417, 2130903418, 2130903419, 2130903420, 2130903421, 2130903600, 2130903601, 2130903602, 2130903606, 2130903610, 2130903611, 2130903612, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903629, 2130903634, 2130903635, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903658, 2130903662, 2130903743, 2130903744, 2130903745, 2130903784, 2130903791, 2130903796, 2130903812, 2130903813, 2130903814, 2130904037, 2130904039, 2130904041, 2130904058,};

    /**
     * Holds 121 entries, indexes 0 to 120. The extra 16843189 and 16843190 at indexes 13 and 14
     * push every later shared id two places further than in attrIds2 until later gaps change the
     * offset again.
     */
    public static final int[] attrIds7 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903040, 2130903087, 2130903088, 2130903120, 2130903121, 2130903122, 2130903186, 2130903261, 2130903262, 2130903326, 2130903339, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903417, 2130903418, 2130903419, 2130903420, 2130903421, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903642, 2130903643, 2130903644, 2130903645, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903658, 2130903662, 2130903743, 2130903744, 2130903784, 2130903791, 2130903796, 2130903814, 2130904039, 2130904041,};

    /**
     * Holds 11 entries. Indexes 1 through 6 hold the consecutive ids 2130903301 to 2130903306, so
     * attrIds8[k] is 2130903300 + k there.
     */
    public static final int[] attrIds8 = {2130903096, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903311, 2130903312, 2130903313, 2130903721,};

    /**
     * Holds 14 entries, indexes 0 to 13, and ends with 2130904060.
     */
    public static final int[] attrIds9 = {2130903086, 2130903134, 2130903154, 2130903278, 2130903298, 2130903475, 2130903476, 2130903477, 2130903478, 2130903768, 2130903838, 2130903839, 2130903840, 2130904060,};

    /**
     * Holds 19 entries. Its entries at indexes 1 to 11 are the first eleven entries of attrIds29,
     * so attrIds29[k] equals attrIds10[k + 1] for k from 0 to 10. Using one index constant with
     * both arrays therefore reads neighbouring ids.
     */
    public static final int[] attrIds10 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903300, 2130903434, 2130903743, 2130903745, 2130904037, 2130904039, 2130904041,};

    /**
     * Holds 21 entries. The first 16 match attrIds13 exactly. From index 16 to 20 each entry is
     * one more than attrIds13 at the same index, for example 2130904066 here against 2130904065
     * there at index 20.
     */
    public static final int[] attrIds11 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903300, 2130903434, 2130903743, 2130903745, 2130904039, 2130904041, 2130904062, 2130904063, 2130904064, 2130904065, 2130904066,};

    /**
     * Holds 12 entries. Indexes 6 through 9 hold the consecutive ids 2130903786 to 2130903789.
     */
    public static final int[] attrIds12 = {2130903300, 2130903339, 2130903434, 2130903509, 2130903745, 2130903784, 2130903786, 2130903787, 2130903788, 2130903789, 2130903868, 2130904039,};

    /**
     * Holds 21 entries and agrees with attrIds11 only below index 16. Its tail starts at
     * 2130904061 where attrIds11's starts at 2130904062.
     */
    public static final int[] attrIds13 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903300, 2130903434, 2130903743, 2130903745, 2130904039, 2130904041, 2130904061, 2130904062, 2130904063, 2130904064, 2130904065,};

    /**
     * Holds 13 entries, indexes 0 to 12, ending with 2130904057.
     */
    public static final int[] attrIds14 = {2130903434, 2130903745, 2130903746, 2130903747, 2130903759, 2130903761, 2130903762, 2130904043, 2130904044, 2130904045, 2130904055, 2130904056, 2130904057,};

    /**
     * Holds 75 entries, indexes 0 to 74. Although many ids also appear in attrIds2, this array
     * already differs from attrIds2 at index 1 (16842996 against 16842960). So the same index
     * names different ids in the two.
     */
    public static final int[] attrIds15 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903120, 2130903121, 2130903122, 2130903186, 2130903261, 2130903262, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903658, 2130903662, 2130903714, 2130903718, 2130903723, 2130903725,};

    /**
     * The six entries are consecutive, so attrIds16[k] is 2130903726 + k for k from 0 to 5.
     */
    public static final int[] attrIds16 = {2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731,};

    /**
     * Holds ten entries, indexes 0 to 9.
     */
    public static final int[] attrIds17 = {2130903087, 2130903088, 2130903339, 2130903742, 2130903744, 2130903784, 2130903812, 2130903813, 2130903814, 2130904039,};

    /**
     * The eight entries are consecutive, so attrIds18[k] is 2130903733 + k for k from 0 to 7.
     */
    public static final int[] attrIds18 = {2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740,};

    /**
     * Two entries, indexes 0 and 1.
     */
    public static final int[] attrIds19 = {2130903760, 2130903763,};

    /**
     * Holds 25 entries, indexes 0 to 24. The first nine are the smaller values, all below every
     * 2130903xxx id.
     */
    public static final int[] attrIds20 = {16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085, 2130903135, 2130903136, 2130903841, 2130903971, 2130903972, 2130903973, 2130903974, 2130903975, 2130903983, 2130903984, 2130903985, 2130903986, 2130903988, 2130903989, 2130903990, 2130903991,};

    /**
     * Holds six entries, indexes 0 to 5.
     */
    public static final int[] attrIds21 = {2130903091, 2130903299, 2130903592, 2130903732, 2130903743, 2130903861,};

    /**
     * Two entries, indexes 0 and 1.
     */
    public static final int[] attrIds22 = {2130903320, 2130903593,};

    /**
     * The three entries are consecutive, so attrIds23[k] is 2130903945 + k for k from 0 to 2.
     */
    public static final int[] attrIds23 = {2130903945, 2130903946, 2130903947,};

    /**
     * Two entries, indexes 0 and 1.
     */
    public static final int[] attrIds24 = {2130903222, 2130903943,};

    /**
     * Holds 19 entries, indexes 0 to 18. Indexes 11 through 15 hold the consecutive ids 2130903878
     * to 2130903882.
     */
    public static final int[] attrIds25 = {2130903097, 2130903336, 2130903337, 2130903338, 2130903665, 2130903710, 2130903717, 2130903748, 2130903755, 2130903765, 2130903837, 2130903878, 2130903879, 2130903880, 2130903881, 2130903882, 2130904027, 2130904028, 2130904029,};

    /**
     * Holds five entries, each also found in attrIds2, at attrIds2 positions 2, 13, 88, 111 and
     * 122. So index 4 here and index 122 there read the same id, 2130904058.
     */
    public static final int[] attrIds26 = {16842972, 16843551, 2130903634, 2130903743, 2130904058,};

    /**
     * Two entries; its first, 16842960, is also the first entry of attrIds30 and attrIds32.
     */
    public static final int[] attrIds27 = {16842960, 2130903263,};

    /**
     * A single entry, so index 0 is the only valid position.
     */
    public static final int[] attrIds28 = {2130903323,};

    /**
     * Holds 12 entries, indexes 0 to 11. Only its last entry, 2130904037, is not shared with
     * attrIds10 one position later.
     */
    public static final int[] attrIds29 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130904037,};

    /**
     * Holds 11 entries, indexes 0 to 10, ending with 2130904040.
     */
    public static final int[] attrIds30 = {16842960, 2130903104, 2130903259, 2130903260, 2130903353, 2130903593, 2130903741, 2130903784, 2130903885, 2130904038, 2130904040,};

    /**
     * Holds five entries. The first, 2130903263, equals attrIds27[1], and indexes 1 to 4 are
     * consecutive, so attrIds31[k] is 2130903830 + k there.
     */
    public static final int[] attrIds31 = {2130903263, 2130903831, 2130903832, 2130903833, 2130903834,};

    /**
     * Holds 15 entries, indexes 0 to 14, ending with 2130904054. Its first entry matches that of
     * attrIds27 and attrIds30.
     */
    public static final int[] attrIds32 = {16842960, 2130903041, 2130903042, 2130903221, 2130903353, 2130903472, 2130903473, 2130903741, 2130903745, 2130903764, 2130903784, 2130903852, 2130904038, 2130904047, 2130904054,};

    /**
     * A single entry, so only index 0 is valid; the same id sits at index 34 of attrIds3.
     */
    public static final int[] attrIds33 = {2130903258,};

}
