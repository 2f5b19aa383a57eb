/*
 * Holds fixed integer tables and no methods. Each STYLEABLE_n array is one attribute set, and the
 * STYLEABLE_n_ATTR_k constants that follow some sets are positions inside that set, with every k
 * equal to its constant's value. A reader picks one entry by indexing an array with a constant of
 * the same n, so STYLEABLE_11[STYLEABLE_11_ATTR_3] yields 2130969000. All fields are static final
 * and shared by every reader, but final fixes only each array reference, so storing into an
 * element would change that set for all code reading it.
 */
package app.ids;

/** Styleable attribute sets, each followed by the index of its attributes within the set. */
public final class ResourceIds {

    /**
     * Twenty-nine entries at positions 0 to 28, and no constant in this class names any of them.
     * Five of its numbers return in STYLEABLE_5 at other positions: 2130969122 sits at index 13
     * here but at index 3 there. A position taken from one set therefore cannot be reused on
     * another, even when both hold the same number.
     */
    public static final int[] STYLEABLE_1 = {
        2130968652, 2130968659, 2130968660, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906,
        2130968907, 2130968948, 2130968967, 2130968968, 2130969000, 2130969122, 2130969130, 2130969136,
        2130969137, 2130969141, 2130969161, 2130969183, 2130969320, 2130969451, 2130969502, 2130969509,
        2130969510, 2130969649, 2130969653, 2130969787, 2130969801,
    };

    /**
     * A single entry, so 0 is the only valid index. Its number 16842931 is also the first entry of
     * STYLEABLE_43, STYLEABLE_68 and STYLEABLE_101, so in each of those sets it is read at index 0
     * as well.
     */
    public static final int[] STYLEABLE_2 = {
        16842931,
    };

    /**
     * One entry whose number, 16843071, reappears inside larger sets at other positions: it is
     * index 0 of STYLEABLE_27 but index 11 of STYLEABLE_38.
     */
    public static final int[] STYLEABLE_3 = {
        16843071,
    };

    /**
     * Declared with no elements, so its length is 0. Indexing it with any value, even 0, throws
     * ArrayIndexOutOfBoundsException. Only code that stays within its length, such as a loop
     * bounded by length, can read it without failing.
     */
    public static final int[] STYLEABLE_4 = {
    };

    /**
     * Six entries, and only 2130968817 is absent from STYLEABLE_1. The shared numbers keep the
     * same relative order in both sets, but their positions differ because STYLEABLE_1 has more
     * entries between them, so indices for this set must be counted on this array alone.
     */
    public static final int[] STYLEABLE_5 = {
        2130968652, 2130968659, 2130968817, 2130969122, 2130969653, 2130969801,
    };

    public static final int[] STYLEABLE_6 = {
        2130969027, 2130969167,
    };

    /**
     * Eight entries and no named positions; the numbers 2130969307 and 2130969308 appear here as a
     * pair at positions 3 and 4.
     */
    public static final int[] STYLEABLE_7 = {
        16842994, 2130968728, 2130968731, 2130969307, 2130969308, 2130969447, 2130969593, 2130969601,
    };

    /**
     * Same six numbers in the same order as STYLEABLE_123, but the two fields are separate array
     * objects created by separate initializers, so storing into an element of one leaves the other
     * as declared.
     */
    public static final int[] STYLEABLE_8 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };

    /**
     * Two entries; 16843161 at index 1 here is also index 0 of STYLEABLE_10 and the sole entry of
     * STYLEABLE_124, so the same number is read at different positions depending on which set
     * holds it.
     */
    public static final int[] STYLEABLE_9 = {
        16842960, 16843161,
    };

    public static final int[] STYLEABLE_10 = {
        16843161, 16843849, 16843850, 16843851,
    };

    /**
     * Nine entries at positions 0 to 8, each named by one of the constants below. Its last entry,
     * index 8, is 2130969639, and 2130969000 at index 3 recurs in many other sets at other
     * positions.
     */
    public static final int[] STYLEABLE_11 = {
        16842964, 16843919, 16844096, 2130969000, 2130969028, 2130969296, 2130969297, 2130969298,
        2130969639,
    };
    /**
     * Index constants for STYLEABLE_11, one per position from 0 to 8 without gaps. Because each is
     * a static final int set to a literal, Java treats it as a compile-time constant: code using
     * it gets the value copied in when compiled and must be recompiled if a value here changes,
     * and reading it does not trigger initialization of this class.
     */
    public static final int STYLEABLE_11_ATTR_0 = 0;
    public static final int STYLEABLE_11_ATTR_1 = 1;
    public static final int STYLEABLE_11_ATTR_2 = 2;
    public static final int STYLEABLE_11_ATTR_3 = 3;
    public static final int STYLEABLE_11_ATTR_4 = 4;
    public static final int STYLEABLE_11_ATTR_5 = 5;
    public static final int STYLEABLE_11_ATTR_6 = 6;
    public static final int STYLEABLE_11_ATTR_7 = 7;
    /**
     * The highest constant for STYLEABLE_11 equals its length minus one. If an entry were removed
     * from the array without renumbering, this index would point one past the end and throw
     * ArrayIndexOutOfBoundsException when used.
     */
    public static final int STYLEABLE_11_ATTR_8 = 8;

    public static final int[] STYLEABLE_12 = {
        2130969630, 2130969631, 2130969635, 2130969636,
    };

    /**
     * Three entries followed by constants 0, 1 and 2, so every position of this set has a name.
     */
    public static final int[] STYLEABLE_13 = {
        2130969291, 2130969292, 2130969293,
    };
    public static final int STYLEABLE_13_ATTR_0 = 0;
    public static final int STYLEABLE_13_ATTR_1 = 1;
    public static final int STYLEABLE_13_ATTR_2 = 2;

    /**
     * Empty like STYLEABLE_4: its length is 0, no index into it is valid, and no constants are
     * declared for it.
     */
    public static final int[] STYLEABLE_14 = {
    };

    public static final int[] STYLEABLE_15 = {
        16843033, 2130969619, 2130969784, 2130969785,
    };

    public static final int[] STYLEABLE_16 = {
        16843074, 2130969778, 2130969779, 2130969780,
    };

    public static final int[] STYLEABLE_17 = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
    };

    /**
     * Twenty-two entries starting with 16842804, a number that also opens STYLEABLE_17,
     * STYLEABLE_29, STYLEABLE_86, STYLEABLE_113, STYLEABLE_114, STYLEABLE_133 and STYLEABLE_135.
     * Its numbers 2130969097, 2130969106, 2130969695 and 2130969750 are also the last four entries
     * of STYLEABLE_130.
     */
    public static final int[] STYLEABLE_18 = {
        16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968980, 2130968981,
        2130968982, 2130968983, 2130968985, 2130968986, 2130968987, 2130968988, 2130969004, 2130969060,
        2130969097, 2130969106, 2130969211, 2130969300, 2130969695, 2130969750,
    };

    /**
     * At 127 entries, positions 0 to 126, this is one of the largest sets in the class, and no
     * constants name its positions. Its length exists only in the initializer, so code that walks
     * it should rely on the array's length field rather than a fixed count.
     */
    public static final int[] STYLEABLE_19 = {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 2130968643,
        2130968700, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968733, 2130968734,
        2130968760, 2130968771, 2130968830, 2130968831, 2130968832, 2130968834, 2130968835, 2130968836,
        2130968837, 2130968862, 2130968864, 2130968886, 2130968917, 2130968964, 2130968965, 2130968966,
        2130968970, 2130968975, 2130968993, 2130968994, 2130968997, 2130968998, 2130968999, 2130969136,
        2130969154, 2130969303, 2130969304, 2130969305, 2130969306, 2130969309, 2130969310, 2130969311,
        2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969478, 2130969479,
        2130969480, 2130969501, 2130969503, 2130969517, 2130969520, 2130969521, 2130969522, 2130969566,
        2130969567, 2130969568, 2130969569, 2130969611, 2130969612, 2130969660, 2130969718, 2130969720,
        2130969721, 2130969722, 2130969724, 2130969725, 2130969726, 2130969727, 2130969738, 2130969739,
        2130969804, 2130969805, 2130969807, 2130969808, 2130969846, 2130969860, 2130969861, 2130969862,
        2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869,
    };

    /**
     * Twenty-seven entries with no named positions; 2130969138 and 2130969139 sit adjacent here at
     * indices 18 and 19.
     */
    public static final int[] STYLEABLE_20 = {
        2130968641, 2130968653, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968669,
        2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677,
        2130968678, 2130968679, 2130969138, 2130969139, 2130969210, 2130969378, 2130969382, 2130969457,
        2130969459, 2130969844, 2130969845,
    };

    public static final int[] STYLEABLE_21 = {
        16843065, 2130969127, 2130969162, 2130969391, 2130969586, 2130969588, 2130969817, 2130969820,
        2130969825,
    };

    /**
     * Seventeen entries; 2130969000 is index 2 here, whereas STYLEABLE_11 holds it at index 3,
     * another case where one number has different positions in different sets.
     */
    public static final int[] STYLEABLE_22 = {
        2130968619, 2130968661, 2130969000, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050,
        2130969051, 2130969052, 2130969131, 2130969387, 2130969450, 2130969470, 2130969472, 2130969473,
        2130969535,
    };

    public static final int[] STYLEABLE_23 = {
        16843072, 2130968892, 2130969177, 2130969573, 2130969581,
    };

    /**
     * Twenty-four entries at positions 0 to 23. Constants below cover 0 to 21 and 23; none is
     * declared for 22, which holds 2130969581. Its first three numbers, 16843039, 16843040 and
     * 16843840, also open STYLEABLE_117 in the same order.
     */
    public static final int[] STYLEABLE_24 = {
        16843039, 16843040, 16843840, 2130968661, 2130968686, 2130968687, 2130968688, 2130968689,
        2130968690, 2130968692, 2130968693, 2130968694, 2130968695, 2130969113, 2130969325, 2130969326,
        2130969327, 2130969470, 2130969472, 2130969473, 2130969477, 2130969573, 2130969581, 2130969585,
    };
    public static final int STYLEABLE_24_ATTR_0 = 0;
    public static final int STYLEABLE_24_ATTR_1 = 1;
    public static final int STYLEABLE_24_ATTR_2 = 2;
    public static final int STYLEABLE_24_ATTR_3 = 3;
    public static final int STYLEABLE_24_ATTR_4 = 4;
    public static final int STYLEABLE_24_ATTR_5 = 5;
    public static final int STYLEABLE_24_ATTR_6 = 6;
    public static final int STYLEABLE_24_ATTR_7 = 7;
    public static final int STYLEABLE_24_ATTR_8 = 8;
    public static final int STYLEABLE_24_ATTR_9 = 9;
    public static final int STYLEABLE_24_ATTR_10 = 10;
    public static final int STYLEABLE_24_ATTR_11 = 11;
    public static final int STYLEABLE_24_ATTR_12 = 12;
    public static final int STYLEABLE_24_ATTR_13 = 13;
    public static final int STYLEABLE_24_ATTR_14 = 14;
    public static final int STYLEABLE_24_ATTR_15 = 15;
    public static final int STYLEABLE_24_ATTR_16 = 16;
    public static final int STYLEABLE_24_ATTR_17 = 17;
    public static final int STYLEABLE_24_ATTR_18 = 18;
    public static final int STYLEABLE_24_ATTR_19 = 19;
    public static final int STYLEABLE_24_ATTR_20 = 20;
    public static final int STYLEABLE_24_ATTR_21 = 21;
    /**
     * Position 23 is the last of this 24-entry set and reads 2130969585; the numbering jumps from
     * 21 to 23 because position 22 has no constant.
     */
    public static final int STYLEABLE_24_ATTR_23 = 23;

    public static final int[] STYLEABLE_25 = {
        2130968624,
    };

    public static final int[] STYLEABLE_26 = {
        2130969516, 2130969584,
    };

    public static final int[] STYLEABLE_27 = {
        16843071, 16843072, 2130968737, 2130968738, 2130968739, 2130968741, 2130968742, 2130968743,
        2130968908, 2130968909, 2130968911, 2130968912, 2130968914,
    };

    public static final int[] STYLEABLE_28 = {
        16843016, 2130968757, 2130968758, 2130968759,
    };

    /**
     * Forty-two entries at positions 0 to 41. The constants below skip positions 2 and 38, which
     * hold 16842904 and 2130969581, so every other position has a name.
     */
    public static final int[] STYLEABLE_29 = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968763, 2130968764,
        2130968768, 2130968769, 2130968772, 2130968773, 2130968774, 2130968776, 2130968777, 2130968778,
        2130968779, 2130968780, 2130968781, 2130968782, 2130968787, 2130968788, 2130968789, 2130968791,
        2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130969016,
        2130969128, 2130969142, 2130969146, 2130969537, 2130969573, 2130969581, 2130969590, 2130969740,
        2130969755,
    };
    public static final int STYLEABLE_29_ATTR_0 = 0;
    public static final int STYLEABLE_29_ATTR_1 = 1;
    /**
     * Numbering resumes at 3 after ATTR_1 because index 2 has no constant; STYLEABLE_29_ATTR_3
     * therefore reads 16842923, the fourth entry of the set.
     */
    public static final int STYLEABLE_29_ATTR_3 = 3;
    public static final int STYLEABLE_29_ATTR_4 = 4;
    public static final int STYLEABLE_29_ATTR_5 = 5;
    public static final int STYLEABLE_29_ATTR_6 = 6;
    public static final int STYLEABLE_29_ATTR_7 = 7;
    public static final int STYLEABLE_29_ATTR_8 = 8;
    public static final int STYLEABLE_29_ATTR_9 = 9;
    public static final int STYLEABLE_29_ATTR_10 = 10;
    public static final int STYLEABLE_29_ATTR_11 = 11;
    public static final int STYLEABLE_29_ATTR_12 = 12;
    public static final int STYLEABLE_29_ATTR_13 = 13;
    public static final int STYLEABLE_29_ATTR_14 = 14;
    public static final int STYLEABLE_29_ATTR_15 = 15;
    public static final int STYLEABLE_29_ATTR_16 = 16;
    public static final int STYLEABLE_29_ATTR_17 = 17;
    public static final int STYLEABLE_29_ATTR_18 = 18;
    public static final int STYLEABLE_29_ATTR_19 = 19;
    public static final int STYLEABLE_29_ATTR_20 = 20;
    public static final int STYLEABLE_29_ATTR_21 = 21;
    public static final int STYLEABLE_29_ATTR_22 = 22;
    public static final int STYLEABLE_29_ATTR_23 = 23;
    public static final int STYLEABLE_29_ATTR_24 = 24;
    public static final int STYLEABLE_29_ATTR_25 = 25;
    public static final int STYLEABLE_29_ATTR_26 = 26;
    public static final int STYLEABLE_29_ATTR_27 = 27;
    public static final int STYLEABLE_29_ATTR_28 = 28;
    public static final int STYLEABLE_29_ATTR_29 = 29;
    public static final int STYLEABLE_29_ATTR_30 = 30;
    public static final int STYLEABLE_29_ATTR_31 = 31;
    public static final int STYLEABLE_29_ATTR_32 = 32;
    public static final int STYLEABLE_29_ATTR_33 = 33;
    public static final int STYLEABLE_29_ATTR_34 = 34;
    public static final int STYLEABLE_29_ATTR_35 = 35;
    public static final int STYLEABLE_29_ATTR_36 = 36;
    public static final int STYLEABLE_29_ATTR_37 = 37;
    /**
     * Follows ATTR_37, which reads 2130969573; ATTR_39 reads 2130969590, and position 38 in
     * between is unnamed.
     */
    public static final int STYLEABLE_29_ATTR_39 = 39;
    public static final int STYLEABLE_29_ATTR_40 = 40;
    /**
     * The last constant for STYLEABLE_29 equals its length minus one and reads 2130969755;
     * removing an entry from that array without renumbering would make it point past the end.
     */
    public static final int STYLEABLE_29_ATTR_41 = 41;

    public static final int[] STYLEABLE_30 = {
        2130968762, 2130968783, 2130968784, 2130968785, 2130969570, 2130969602, 2130969603,
    };

    public static final int[] STYLEABLE_31 = {
        2130969163, 2130969165, 2130969166,
    };

    /**
     * Two entries named by the constants 0 and 1 that follow.
     */
    public static final int[] STYLEABLE_32 = {
        2130968806, 2130968809,
    };
    public static final int STYLEABLE_32_ATTR_0 = 0;
    public static final int STYLEABLE_32_ATTR_1 = 1;

    /**
     * Three entries, all named; 2130969356 at index 1 is also the only entry of STYLEABLE_107,
     * where it is read at index 0.
     */
    public static final int[] STYLEABLE_33 = {
        2130968807, 2130969356, 2130969571,
    };
    public static final int STYLEABLE_33_ATTR_0 = 0;
    public static final int STYLEABLE_33_ATTR_1 = 1;
    public static final int STYLEABLE_33_ATTR_2 = 2;

    /**
     * Twenty-four entries with twenty-four constants from 0 to 23, one per position. Unlike
     * STYLEABLE_24, which has the same length, no position here is left without a name.
     */
    public static final int[] STYLEABLE_34 = {
        2130968821, 2130968822, 2130968823, 2130968915, 2130969030, 2130969031, 2130969032, 2130969033,
        2130969034, 2130969035, 2130969036, 2130969037, 2130969045, 2130969108, 2130969381, 2130969560,
        2130969562, 2130969640, 2130969787, 2130969789, 2130969790, 2130969797, 2130969800, 2130969803,
    };
    public static final int STYLEABLE_34_ATTR_0 = 0;
    public static final int STYLEABLE_34_ATTR_1 = 1;
    public static final int STYLEABLE_34_ATTR_2 = 2;
    public static final int STYLEABLE_34_ATTR_3 = 3;
    public static final int STYLEABLE_34_ATTR_4 = 4;
    public static final int STYLEABLE_34_ATTR_5 = 5;
    public static final int STYLEABLE_34_ATTR_6 = 6;
    public static final int STYLEABLE_34_ATTR_7 = 7;
    public static final int STYLEABLE_34_ATTR_8 = 8;
    public static final int STYLEABLE_34_ATTR_9 = 9;
    public static final int STYLEABLE_34_ATTR_10 = 10;
    public static final int STYLEABLE_34_ATTR_11 = 11;
    public static final int STYLEABLE_34_ATTR_12 = 12;
    public static final int STYLEABLE_34_ATTR_13 = 13;
    public static final int STYLEABLE_34_ATTR_14 = 14;
    public static final int STYLEABLE_34_ATTR_15 = 15;
    public static final int STYLEABLE_34_ATTR_16 = 16;
    public static final int STYLEABLE_34_ATTR_17 = 17;
    public static final int STYLEABLE_34_ATTR_18 = 18;
    public static final int STYLEABLE_34_ATTR_19 = 19;
    public static final int STYLEABLE_34_ATTR_20 = 20;
    public static final int STYLEABLE_34_ATTR_21 = 21;
    public static final int STYLEABLE_34_ATTR_22 = 22;
    /**
     * The last STYLEABLE_34 constant equals its length minus one and reads 2130969803.
     */
    public static final int STYLEABLE_34_ATTR_23 = 23;

    /**
     * Two entries, both named below.
     */
    public static final int[] STYLEABLE_35 = {
        2130969221, 2130969222,
    };
    public static final int STYLEABLE_35_ATTR_0 = 0;
    public static final int STYLEABLE_35_ATTR_1 = 1;

    public static final int[] STYLEABLE_36 = {
        16843173, 16843551, 16844359, 2130968625, 2130969206,
    };

    public static final int[] STYLEABLE_37 = {
        16843015, 2130968725, 2130968735, 2130968736,
    };

    /**
     * A long set with no named positions. It resembles STYLEABLE_39, STYLEABLE_41 and
     * STYLEABLE_66, which share its long run from 2130969223 upward, but they differ by single
     * entries: STYLEABLE_41 lacks 2130969241 and 2130969264 and STYLEABLE_66 lacks 2130969257. A
     * position that is right for one of these sets is therefore shifted in another past the first
     * missing entry.
     */
    public static final int[] STYLEABLE_38 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968631,
        2130968681, 2130968682, 2130968683, 2130968756, 2130968897, 2130968898, 2130968979, 2130969077,
        2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
        2130969086, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092, 2130969093, 2130969094,
        2130969095, 2130969117, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
        2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
        2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
        2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
        2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
        2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
        2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
        2130969278, 2130969282, 2130969295, 2130969441, 2130969442, 2130969486, 2130969494, 2130969499,
        2130969511, 2130969512, 2130969513, 2130969828, 2130969830, 2130969832, 2130969851,
    };

    /**
     * Shares most numbers with STYLEABLE_38 but has its own extra entries, such as 2130969214 and
     * 2130969290, so positions in the two sets do not line up even where the numbers match.
     */
    public static final int[] STYLEABLE_39 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968681, 2130968682, 2130968683,
        2130968756, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968894, 2130968897,
        2130968898, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
        2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092,
        2130969093, 2130969094, 2130969095, 2130969117, 2130969214, 2130969223, 2130969224, 2130969225,
        2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
        2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
        2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
        2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
        2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
        2130969266, 2130969267, 2130969268, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
        2130969275, 2130969276, 2130969277, 2130969278, 2130969282, 2130969290, 2130969295,
    };

    public static final int[] STYLEABLE_40 = {
        2130968900, 2130969498,
    };

    /**
     * Close to STYLEABLE_38 but missing 2130969241 and 2130969264 from the shared run, so every
     * entry after each gap sits one position earlier than a count based on STYLEABLE_38 would
     * give.
     */
    public static final int[] STYLEABLE_41 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968628, 2130968631, 2130968681, 2130968682, 2130968683, 2130968756, 2130968893, 2130968897,
        2130968898, 2130968963, 2130968979, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081,
        2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
        2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969117, 2130969223, 2130969224,
        2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
        2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
        2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
        2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
        2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266,
        2130969267, 2130969268, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
        2130969276, 2130969277, 2130969278, 2130969282, 2130969295, 2130969441, 2130969442, 2130969486,
        2130969494, 2130969499, 2130969513, 2130969830, 2130969832,
    };

    public static final int[] STYLEABLE_42 = {
        2130969205, 2130969638,
    };

    public static final int[] STYLEABLE_43 = {
        16842931, 2130969217, 2130969218, 2130969220, 2130969269, 2130969280, 2130969281,
    };

    public static final int[] STYLEABLE_44 = {
        2130968640, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968949,
        2130968950, 2130968951, 2130969389,
    };

    public static final int[] STYLEABLE_45 = {
        2130968636, 2130968637, 2130968680, 2130968829, 2130968984, 2130969112, 2130969610, 2130969762,
    };

    public static final int[] STYLEABLE_46 = {
        2130969000,
    };

    public static final int[] STYLEABLE_47 = {
        2130968820, 2130969000, 2130969038, 2130969039, 2130969128, 2130969590, 2130969594,
    };

    /**
     * Two entries named by the constants that follow; 2130968684 at index 0 is also the only entry
     * of STYLEABLE_50.
     */
    public static final int[] STYLEABLE_48 = {
        2130968684, 2130968685,
    };
    public static final int STYLEABLE_48_ATTR_0 = 0;
    public static final int STYLEABLE_48_ATTR_1 = 1;

    public static final int[] STYLEABLE_49 = {
        16842766, 2130968661, 2130968662, 2130968699, 2130969000, 2130969016, 2130969053, 2130969054,
        2130969128, 2130969140, 2130969380, 2130969508, 2130969537, 2130969573, 2130969581, 2130969590,
        2130969840,
    };

    public static final int[] STYLEABLE_50 = {
        2130968684,
    };
    /**
     * Reads 2130968684, the same number STYLEABLE_48[STYLEABLE_48_ATTR_0] yields, because both
     * sets hold it at index 0.
     */
    public static final int STYLEABLE_50_ATTR_0 = 0;

    public static final int[] STYLEABLE_51 = {
        2130969194, 2130969301,
    };

    public static final int[] STYLEABLE_52 = {
        2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104,
    };

    public static final int[] STYLEABLE_53 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969096, 2130969105, 2130969106, 2130969107,
        2130969837,
    };

    /**
     * Three entries, each named by a constant below.
     */
    public static final int[] STYLEABLE_54 = {
        16843017, 16843264, 2130969110,
    };
    public static final int STYLEABLE_54_ATTR_0 = 0;
    public static final int STYLEABLE_54_ATTR_1 = 1;
    public static final int STYLEABLE_54_ATTR_2 = 2;

    /**
     * Three entries; STYLEABLE_56 keeps the first and last of them, so 16842961 is index 2 here
     * but index 1 there.
     */
    public static final int[] STYLEABLE_55 = {
        16842755, 16842960, 16842961,
    };

    /**
     * Drops the middle entry of STYLEABLE_55, which shifts 16842961 down to index 1.
     */
    public static final int[] STYLEABLE_56 = {
        16842755, 16842961,
    };

    public static final int[] STYLEABLE_57 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051,
    };

    public static final int[] STYLEABLE_58 = {
        16843173, 16844052,
    };

    public static final int[] STYLEABLE_59 = {
        2130968627, 2130968696, 2130968719, 2130968916, 2130968937, 2130969155, 2130969156, 2130969158,
        2130969159, 2130969468, 2130969539, 2130969541, 2130969557, 2130969853,
    };

    public static final int[] STYLEABLE_60 = {
        2130969325, 2130969326, 2130969327, 2130969470, 2130969472, 2130969473, 2130969475, 2130969477,
    };

    public static final int[] STYLEABLE_61 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968941, 2130969111, 2130969441, 2130969443, 2130969828, 2130969830,
        2130969832,
    };

    public static final int[] STYLEABLE_62 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968941, 2130969111, 2130969441, 2130969443, 2130969830, 2130969832, 2130969855,
        2130969856, 2130969857, 2130969858, 2130969859,
    };

    public static final int[] STYLEABLE_63 = {
        2130968941, 2130968979, 2130969111, 2130969203, 2130969443, 2130969486, 2130969489, 2130969490,
        2130969491, 2130969492, 2130969604, 2130969830,
    };

    public static final int[] STYLEABLE_64 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968941, 2130969111, 2130969441, 2130969443, 2130969830, 2130969832, 2130969854,
        2130969855, 2130969856, 2130969857, 2130969858,
    };

    public static final int[] STYLEABLE_65 = {
        2130969111, 2130969443, 2130969444, 2130969445, 2130969460, 2130969462, 2130969463, 2130969834,
        2130969835, 2130969836, 2130969848, 2130969849, 2130969850,
    };

    /**
     * Contains the long shared run of STYLEABLE_38 without 2130969257, then ends with four numbers
     * not found in that set.
     */
    public static final int[] STYLEABLE_66 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968681, 2130968682, 2130968683, 2130968756, 2130968897, 2130968898, 2130969117, 2130969223,
        2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
        2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
        2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
        2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
        2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
        2130969265, 2130969266, 2130969267, 2130969268, 2130969270, 2130969271, 2130969272, 2130969273,
        2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969282, 2130969295, 2130969379,
        2130969384, 2130969390, 2130969394,
    };

    public static final int[] STYLEABLE_67 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968968, 2130968973, 2130969385, 2130969589,
    };

    public static final int[] STYLEABLE_68 = {
        16842931, 16842996, 16842997, 16843137,
    };

    public static final int[] STYLEABLE_69 = {
        2130969160, 2130969164,
    };

    public static final int[] STYLEABLE_70 = {
        16843436, 16843437,
    };

    public static final int[] STYLEABLE_71 = {
        2130968654, 2130968655, 2130968656, 2130968657, 2130968661,
    };

    public static final int[] STYLEABLE_72 = {
        2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
    };

    /**
     * Seven entries, each named by a constant from 0 to 6.
     */
    public static final int[] STYLEABLE_73 = {
        16843296, 16843916, 2130968992, 2130969597, 2130969598, 2130969599, 2130969600,
    };
    public static final int STYLEABLE_73_ATTR_0 = 0;
    public static final int STYLEABLE_73_ATTR_1 = 1;
    public static final int STYLEABLE_73_ATTR_2 = 2;
    public static final int STYLEABLE_73_ATTR_3 = 3;
    public static final int STYLEABLE_73_ATTR_4 = 4;
    public static final int STYLEABLE_73_ATTR_5 = 5;
    public static final int STYLEABLE_73_ATTR_6 = 6;

    /**
     * Twenty-two entries at positions 0 to 21. Positions 17 and 18, holding 2130969573 and
     * 2130969581, have no constants; its entries at positions 1 to 4 are the same four numbers
     * that open STYLEABLE_77.
     */
    public static final int[] STYLEABLE_74 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662, 2130968925,
        2130969000, 2130969141, 2130969143, 2130969144, 2130969145, 2130969147, 2130969148, 2130969537,
        2130969573, 2130969581, 2130969641, 2130969642, 2130969802,
    };
    public static final int STYLEABLE_74_ATTR_0 = 0;
    public static final int STYLEABLE_74_ATTR_1 = 1;
    public static final int STYLEABLE_74_ATTR_2 = 2;
    public static final int STYLEABLE_74_ATTR_3 = 3;
    public static final int STYLEABLE_74_ATTR_4 = 4;
    public static final int STYLEABLE_74_ATTR_5 = 5;
    public static final int STYLEABLE_74_ATTR_6 = 6;
    public static final int STYLEABLE_74_ATTR_7 = 7;
    public static final int STYLEABLE_74_ATTR_8 = 8;
    public static final int STYLEABLE_74_ATTR_9 = 9;
    public static final int STYLEABLE_74_ATTR_10 = 10;
    public static final int STYLEABLE_74_ATTR_11 = 11;
    public static final int STYLEABLE_74_ATTR_12 = 12;
    public static final int STYLEABLE_74_ATTR_13 = 13;
    public static final int STYLEABLE_74_ATTR_14 = 14;
    public static final int STYLEABLE_74_ATTR_15 = 15;
    public static final int STYLEABLE_74_ATTR_16 = 16;
    /**
     * Numbering jumps from 16 to 19 because positions 17 and 18 are unnamed; ATTR_19 reads
     * 2130969641.
     */
    public static final int STYLEABLE_74_ATTR_19 = 19;
    public static final int STYLEABLE_74_ATTR_20 = 20;
    public static final int STYLEABLE_74_ATTR_21 = 21;

    /**
     * Four entries, all named by the constants 0 to 3 below.
     */
    public static final int[] STYLEABLE_75 = {
        16842766, 2130968761, 2130969570, 2130969603,
    };
    public static final int STYLEABLE_75_ATTR_0 = 0;
    public static final int STYLEABLE_75_ATTR_1 = 1;
    public static final int STYLEABLE_75_ATTR_2 = 2;
    public static final int STYLEABLE_75_ATTR_3 = 3;

    /**
     * Eleven entries at positions 0 to 10. The constants below start at 1, so position 0
     * (16843277) has no name, and position 6 (2130969456) is also unnamed.
     */
    public static final int[] STYLEABLE_76 = {
        16843277, 2130968661, 2130968952, 2130968953, 2130968954, 2130968955, 2130969456, 2130969519,
        2130969870, 2130969871, 2130969872,
    };
    public static final int STYLEABLE_76_ATTR_1 = 1;
    public static final int STYLEABLE_76_ATTR_2 = 2;
    public static final int STYLEABLE_76_ATTR_3 = 3;
    public static final int STYLEABLE_76_ATTR_4 = 4;
    public static final int STYLEABLE_76_ATTR_5 = 5;
    /**
     * Numbering skips 6 after ATTR_5; ATTR_7 reads 2130969519.
     */
    public static final int STYLEABLE_76_ATTR_7 = 7;
    public static final int STYLEABLE_76_ATTR_8 = 8;
    public static final int STYLEABLE_76_ATTR_9 = 9;
    public static final int STYLEABLE_76_ATTR_10 = 10;

    /**
     * Ten entries, all named. Its first four numbers, 16843191 to 16843194, sit at positions 0 to
     * 3 here but at 1 to 4 in STYLEABLE_74.
     */
    public static final int[] STYLEABLE_77 = {
        16843191, 16843192, 16843193, 16843194, 2130969175, 2130969187, 2130969188, 2130969195,
        2130969196, 2130969201,
    };
    public static final int STYLEABLE_77_ATTR_0 = 0;
    public static final int STYLEABLE_77_ATTR_1 = 1;
    public static final int STYLEABLE_77_ATTR_2 = 2;
    public static final int STYLEABLE_77_ATTR_3 = 3;
    public static final int STYLEABLE_77_ATTR_4 = 4;
    public static final int STYLEABLE_77_ATTR_5 = 5;
    public static final int STYLEABLE_77_ATTR_6 = 6;
    public static final int STYLEABLE_77_ATTR_7 = 7;
    public static final int STYLEABLE_77_ATTR_8 = 8;
    public static final int STYLEABLE_77_ATTR_9 = 9;

    public static final int[] STYLEABLE_78 = {
        16843237, 2130968740, 2130968763, 2130968765, 2130968766, 2130968767, 2130968768, 2130969537,
        2130969573, 2130969581, 2130969632, 2130969641, 2130969642,
    };

    /**
     * Eleven entries at positions 0 to 10; position 5, holding 2130968735, has no constant. Its
     * last entry, 2130969842, is also the second entry of STYLEABLE_82 and the only entry of
     * STYLEABLE_127.
     */
    public static final int[] STYLEABLE_79 = {
        16843015, 2130968725, 2130968727, 2130968729, 2130968730, 2130968735, 2130968755, 2130968770,
        2130969017, 2130969024, 2130969842,
    };
    public static final int STYLEABLE_79_ATTR_0 = 0;
    public static final int STYLEABLE_79_ATTR_1 = 1;
    public static final int STYLEABLE_79_ATTR_2 = 2;
    public static final int STYLEABLE_79_ATTR_3 = 3;
    public static final int STYLEABLE_79_ATTR_4 = 4;
    /**
     * Follows ATTR_4 directly because position 5 is unnamed; ATTR_6 reads 2130968755.
     */
    public static final int STYLEABLE_79_ATTR_6 = 6;
    public static final int STYLEABLE_79_ATTR_7 = 7;
    public static final int STYLEABLE_79_ATTR_8 = 8;
    public static final int STYLEABLE_79_ATTR_9 = 9;
    public static final int STYLEABLE_79_ATTR_10 = 10;

    public static final int[] STYLEABLE_80 = {
        2130969633, 2130969634,
    };

    public static final int[] STYLEABLE_81 = {
        2130968969, 2130968971, 2130968972, 2130968974, 2130969212,
    };

    /**
     * Two entries that both also occur in STYLEABLE_79: 2130968735 at its unnamed position 5 and
     * 2130969842 at its position 10.
     */
    public static final int[] STYLEABLE_82 = {
        2130968735, 2130969842,
    };
    public static final int STYLEABLE_82_ATTR_0 = 0;
    public static final int STYLEABLE_82_ATTR_1 = 1;

    /**
     * These two numbers appear side by side, in this order, in many larger sets: at positions 21
     * and 22 of STYLEABLE_24, 37 and 38 of STYLEABLE_29, 17 and 18 of STYLEABLE_74, 8 and 9 of
     * STYLEABLE_120 and 62 and 63 of STYLEABLE_132. Here they are simply at 0 and 1.
     */
    public static final int[] STYLEABLE_83 = {
        2130969573, 2130969581,
    };
    public static final int STYLEABLE_83_ATTR_0 = 0;
    public static final int STYLEABLE_83_ATTR_1 = 1;

    public static final int[] STYLEABLE_84 = {
        2130969765, 2130969766, 2130969767, 2130969768, 2130969821, 2130969822, 2130969823,
    };

    /**
     * Three entries; STYLEABLE_86 matches it at positions 1 and 2 and differs only at position 0,
     * so the constants 1 and 2 of both sets read the same numbers.
     */
    public static final int[] STYLEABLE_85 = {
        16843958, 16844159, 2130969300,
    };
    public static final int STYLEABLE_85_ATTR_0 = 0;
    public static final int STYLEABLE_85_ATTR_1 = 1;
    public static final int STYLEABLE_85_ATTR_2 = 2;

    /**
     * Differs from STYLEABLE_85 only in its first entry, 16842804 instead of 16843958.
     */
    public static final int[] STYLEABLE_86 = {
        16842804, 16844159, 2130969300,
    };
    public static final int STYLEABLE_86_ATTR_0 = 0;
    public static final int STYLEABLE_86_ATTR_1 = 1;
    public static final int STYLEABLE_86_ATTR_2 = 2;

    public static final int[] STYLEABLE_87 = {
        2130968661, 2130968808, 2130969204,
    };

    /**
     * Five entries, each named by a constant from 0 to 4.
     */
    public static final int[] STYLEABLE_88 = {
        2130969321, 2130969323, 2130969450, 2130969650, 2130969788,
    };
    public static final int STYLEABLE_88_ATTR_0 = 0;
    public static final int STYLEABLE_88_ATTR_1 = 1;
    public static final int STYLEABLE_88_ATTR_2 = 2;
    public static final int STYLEABLE_88_ATTR_3 = 3;
    public static final int STYLEABLE_88_ATTR_4 = 4;

    public static final int[] STYLEABLE_89 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
    };

    /**
     * Shares its leading numbers with STYLEABLE_89, but after 16843231 it continues with 16843233,
     * not 16843232, so the two sets part ways from that point on.
     */
    public static final int[] STYLEABLE_90 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968626, 2130968901,
        2130969147, 2130969148, 2130969458, 2130969587, 2130969810,
    };

    public static final int[] STYLEABLE_91 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969507, 2130969643,
    };

    public static final int[] STYLEABLE_92 = {
        2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400,
    };

    public static final int[] STYLEABLE_93 = {
        2130968628, 2130968631, 2130968979, 2130969440, 2130969442, 2130969486, 2130969511, 2130969512,
        2130969513, 2130969830,
    };

    public static final int[] STYLEABLE_94 = {
        2130969461, 2130969464,
    };

    public static final int[] STYLEABLE_95 = {
        2130968634, 2130968938, 2130969214, 2130969401, 2130969441, 2130969591,
    };

    public static final int[] STYLEABLE_96 = {
        2130968956, 2130969215,
    };

    public static final int[] STYLEABLE_97 = {
        2130969692, 2130969693, 2130969694,
    };

    public static final int[] STYLEABLE_98 = {
        16843093, 16843097, 16843173, 2130969324, 2130969573,
    };

    public static final int[] STYLEABLE_99 = {
        2130968614, 2130968661, 2130969000, 2130969173, 2130969174, 2130969179, 2130969180, 2130969184,
        2130969185, 2130969186, 2130969198, 2130969199, 2130969200, 2130969201, 2130969209, 2130969386,
    };

    public static final int[] STYLEABLE_100 = {
        2130969121, 2130969182, 2130969388, 2130969470, 2130969475, 2130969477, 2130969573, 2130969581,
    };

    public static final int[] STYLEABLE_101 = {
        16842931, 16842964, 16842973, 16843039, 2130968702, 2130968971, 2130968972, 2130968990,
        2130969000, 2130969121, 2130969174, 2130969176, 2130969178, 2130969179, 2130969180, 2130969181,
        2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
        2130969197, 2130969199, 2130969201, 2130969202, 2130969386, 2130969573, 2130969581, 2130969644,
        2130969645, 2130969646, 2130969647, 2130969811,
    };

    public static final int[] STYLEABLE_102 = {
        2130968805, 2130969691,
    };

    public static final int[] STYLEABLE_103 = {
        2130968642, 2130968976, 2130968977, 2130968978, 2130969299, 2130969375, 2130969383, 2130969446,
        2130969454, 2130969466, 2130969538, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618,
        2130969813, 2130969814, 2130969815,
    };

    public static final int[] STYLEABLE_104 = {
        16843126, 16843465, 2130969467,
    };

    public static final int[] STYLEABLE_105 = {
        2130969629,
    };

    public static final int[] STYLEABLE_106 = {
        16842972, 16843551, 2130969257, 2130969441, 2130969851,
    };

    /**
     * A single entry, also found at index 1 of STYLEABLE_33; the constant below names its only
     * position, 0.
     */
    public static final int[] STYLEABLE_107 = {
        2130969356,
    };
    public static final int STYLEABLE_107_ATTR_0 = 0;

    public static final int[] STYLEABLE_108 = {
        2130969392, 2130969843,
    };

    public static final int[] STYLEABLE_109 = {
        2130969469, 2130969476,
    };

    public static final int[] STYLEABLE_110 = {
        16842948, 16842987, 16842993, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059,
        2130969216, 2130969536, 2130969609, 2130969620,
    };

    public static final int[] STYLEABLE_111 = {
        2130969168,
    };

    /**
     * One entry, 2130968691, named by the constant 0 below; any other index is out of bounds.
     */
    public static final int[] STYLEABLE_112 = {
        2130968691,
    };
    public static final int STYLEABLE_112_ATTR_0 = 0;

    public static final int[] STYLEABLE_113 = {
        16842804, 16843087, 16843088, 2130968661, 2130968957, 2130968959, 2130969000, 2130969109,
        2130969129, 2130969450, 2130969641, 2130969642, 2130969786,
    };

    public static final int[] STYLEABLE_114 = {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968629, 2130968630,
        2130968644, 2130968651, 2130968661, 2130968810, 2130968891, 2130968958, 2130969116, 2130969121,
        2130969129, 2130969149, 2130969213, 2130969514, 2130969515, 2130969563, 2130969564, 2130969565,
        2130969648, 2130969657, 2130969841, 2130969852,
    };

    /**
     * Ten entries, each named by a constant from 0 to 9.
     */
    public static final int[] STYLEABLE_115 = {
        2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968926, 2130968927, 2130968928,
        2130968929, 2130968930,
    };
    public static final int STYLEABLE_115_ATTR_0 = 0;
    public static final int STYLEABLE_115_ATTR_1 = 1;
    public static final int STYLEABLE_115_ATTR_2 = 2;
    public static final int STYLEABLE_115_ATTR_3 = 3;
    public static final int STYLEABLE_115_ATTR_4 = 4;
    public static final int STYLEABLE_115_ATTR_5 = 5;
    public static final int STYLEABLE_115_ATTR_6 = 6;
    public static final int STYLEABLE_115_ATTR_7 = 7;
    public static final int STYLEABLE_115_ATTR_8 = 8;
    public static final int STYLEABLE_115_ATTR_9 = 9;

    public static final int[] STYLEABLE_116 = {
        2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130969573,
        2130969581, 2130969641, 2130969642,
    };

    /**
     * Eight entries; constants exist only for positions 2 to 6, so positions 0, 1 and 7 (16843039,
     * 16843040 and 2130969581) are unnamed.
     */
    public static final int[] STYLEABLE_117 = {
        16843039, 16843040, 16843840, 2130968661, 2130968686, 2130968919, 2130969573, 2130969581,
    };
    /**
     * The first constant for this set is 2, reading 16843840.
     */
    public static final int STYLEABLE_117_ATTR_2 = 2;
    public static final int STYLEABLE_117_ATTR_3 = 3;
    public static final int STYLEABLE_117_ATTR_4 = 4;
    public static final int STYLEABLE_117_ATTR_5 = 5;
    public static final int STYLEABLE_117_ATTR_6 = 6;

    public static final int[] STYLEABLE_118 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969119, 2130969120, 2130969207, 2130969208,
        2130969393, 2130969763, 2130969764, 2130969769, 2130969770, 2130969771, 2130969775, 2130969776,
        2130969777, 2130969781, 2130969782, 2130969783, 2130969817, 2130969818, 2130969819, 2130969824,
    };

    public static final int[] STYLEABLE_119 = {
        2130969606, 2130969607, 2130969608,
    };

    /**
     * Ten entries, all named by constants 0 to 9; 2130969573 and 2130969581 sit at 8 and 9.
     */
    public static final int[] STYLEABLE_120 = {
        16843039, 2130968612, 2130968632, 2130968658, 2130968661, 2130968662, 2130969000, 2130969376,
        2130969573, 2130969581,
    };
    public static final int STYLEABLE_120_ATTR_0 = 0;
    public static final int STYLEABLE_120_ATTR_1 = 1;
    public static final int STYLEABLE_120_ATTR_2 = 2;
    public static final int STYLEABLE_120_ATTR_3 = 3;
    public static final int STYLEABLE_120_ATTR_4 = 4;
    public static final int STYLEABLE_120_ATTR_5 = 5;
    public static final int STYLEABLE_120_ATTR_6 = 6;
    public static final int STYLEABLE_120_ATTR_7 = 7;
    public static final int STYLEABLE_120_ATTR_8 = 8;
    public static final int STYLEABLE_120_ATTR_9 = 9;

    public static final int[] STYLEABLE_121 = {
        16842930, 16843126, 16843131, 16843362, 2130969502,
    };

    public static final int[] STYLEABLE_122 = {
        16842960, 2130968899,
    };

    /**
     * Identical in content and order to STYLEABLE_8 but a distinct array object.
     */
    public static final int[] STYLEABLE_123 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };

    /**
     * A single entry whose number also closes STYLEABLE_9 and opens STYLEABLE_10.
     */
    public static final int[] STYLEABLE_124 = {
        16843161,
    };

    public static final int[] STYLEABLE_125 = {
        2130968960,
    };

    public static final int[] STYLEABLE_126 = {
        16843044, 16843045, 16843074, 2130969592, 2130969613, 2130969658, 2130969659, 2130969661,
        2130969772, 2130969773, 2130969774, 2130969816, 2130969826, 2130969827,
    };

    public static final int[] STYLEABLE_127 = {
        2130969842,
    };

    public static final int[] STYLEABLE_128 = {
        16842754, 16842994, 16843087,
    };

    public static final int[] STYLEABLE_129 = {
        2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669,
        2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677,
        2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969685, 2130969686,
        2130969688, 2130969689, 2130969690,
    };

    /**
     * Sixteen entries at positions 0 to 15. Constants name 0 to 10, 12 and 14, leaving 11, 13 and
     * 15 (16844165, 2130969106 and 2130969750) unnamed.
     */
    public static final int[] STYLEABLE_130 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969097, 2130969106, 2130969695, 2130969750,
    };
    public static final int STYLEABLE_130_ATTR_0 = 0;
    public static final int STYLEABLE_130_ATTR_1 = 1;
    public static final int STYLEABLE_130_ATTR_2 = 2;
    public static final int STYLEABLE_130_ATTR_3 = 3;
    public static final int STYLEABLE_130_ATTR_4 = 4;
    public static final int STYLEABLE_130_ATTR_5 = 5;
    public static final int STYLEABLE_130_ATTR_6 = 6;
    public static final int STYLEABLE_130_ATTR_7 = 7;
    public static final int STYLEABLE_130_ATTR_8 = 8;
    public static final int STYLEABLE_130_ATTR_9 = 9;
    public static final int STYLEABLE_130_ATTR_10 = 10;
    /**
     * Follows ATTR_10 after skipping 11; ATTR_12 reads 2130969097 and ATTR_14 reads 2130969695.
     */
    public static final int STYLEABLE_130_ATTR_12 = 12;
    public static final int STYLEABLE_130_ATTR_14 = 14;

    /**
     * One entry named by the constant 0 below.
     */
    public static final int[] STYLEABLE_131 = {
        2130969745,
    };
    public static final int STYLEABLE_131_ATTR_0 = 0;

    /**
     * Seventy-four entries at positions 0 to 73, the set with the most constants in the class.
     * Constants cover 0 to 61 and 64 to 73; positions 62 and 63 hold 2130969573 and 2130969581 and
     * have no names.
     */
    public static final int[] STYLEABLE_132 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968708, 2130968709,
        2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717,
        2130968718, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968939,
        2130968940, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012,
        2130969013, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969025,
        2130969026, 2130969029, 2130969123, 2130969124, 2130969125, 2130969126, 2130969132, 2130969133,
        2130969134, 2130969135, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969495,
        2130969496, 2130969497, 2130969504, 2130969505, 2130969506, 2130969573, 2130969581, 2130969622,
        2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969654, 2130969655,
        2130969656,
    };
    public static final int STYLEABLE_132_ATTR_0 = 0;
    public static final int STYLEABLE_132_ATTR_1 = 1;
    public static final int STYLEABLE_132_ATTR_2 = 2;
    public static final int STYLEABLE_132_ATTR_3 = 3;
    public static final int STYLEABLE_132_ATTR_4 = 4;
    public static final int STYLEABLE_132_ATTR_5 = 5;
    public static final int STYLEABLE_132_ATTR_6 = 6;
    public static final int STYLEABLE_132_ATTR_7 = 7;
    public static final int STYLEABLE_132_ATTR_8 = 8;
    public static final int STYLEABLE_132_ATTR_9 = 9;
    public static final int STYLEABLE_132_ATTR_10 = 10;
    public static final int STYLEABLE_132_ATTR_11 = 11;
    public static final int STYLEABLE_132_ATTR_12 = 12;
    public static final int STYLEABLE_132_ATTR_13 = 13;
    public static final int STYLEABLE_132_ATTR_14 = 14;
    public static final int STYLEABLE_132_ATTR_15 = 15;
    public static final int STYLEABLE_132_ATTR_16 = 16;
    public static final int STYLEABLE_132_ATTR_17 = 17;
    public static final int STYLEABLE_132_ATTR_18 = 18;
    public static final int STYLEABLE_132_ATTR_19 = 19;
    public static final int STYLEABLE_132_ATTR_20 = 20;
    public static final int STYLEABLE_132_ATTR_21 = 21;
    public static final int STYLEABLE_132_ATTR_22 = 22;
    public static final int STYLEABLE_132_ATTR_23 = 23;
    public static final int STYLEABLE_132_ATTR_24 = 24;
    public static final int STYLEABLE_132_ATTR_25 = 25;
    public static final int STYLEABLE_132_ATTR_26 = 26;
    public static final int STYLEABLE_132_ATTR_27 = 27;
    public static final int STYLEABLE_132_ATTR_28 = 28;
    public static final int STYLEABLE_132_ATTR_29 = 29;
    public static final int STYLEABLE_132_ATTR_30 = 30;
    public static final int STYLEABLE_132_ATTR_31 = 31;
    public static final int STYLEABLE_132_ATTR_32 = 32;
    public static final int STYLEABLE_132_ATTR_33 = 33;
    public static final int STYLEABLE_132_ATTR_34 = 34;
    public static final int STYLEABLE_132_ATTR_35 = 35;
    public static final int STYLEABLE_132_ATTR_36 = 36;
    public static final int STYLEABLE_132_ATTR_37 = 37;
    public static final int STYLEABLE_132_ATTR_38 = 38;
    public static final int STYLEABLE_132_ATTR_39 = 39;
    public static final int STYLEABLE_132_ATTR_40 = 40;
    public static final int STYLEABLE_132_ATTR_41 = 41;
    public static final int STYLEABLE_132_ATTR_42 = 42;
    public static final int STYLEABLE_132_ATTR_43 = 43;
    public static final int STYLEABLE_132_ATTR_44 = 44;
    public static final int STYLEABLE_132_ATTR_45 = 45;
    public static final int STYLEABLE_132_ATTR_46 = 46;
    public static final int STYLEABLE_132_ATTR_47 = 47;
    public static final int STYLEABLE_132_ATTR_48 = 48;
    public static final int STYLEABLE_132_ATTR_49 = 49;
    public static final int STYLEABLE_132_ATTR_50 = 50;
    public static final int STYLEABLE_132_ATTR_51 = 51;
    public static final int STYLEABLE_132_ATTR_52 = 52;
    public static final int STYLEABLE_132_ATTR_53 = 53;
    public static final int STYLEABLE_132_ATTR_54 = 54;
    public static final int STYLEABLE_132_ATTR_55 = 55;
    public static final int STYLEABLE_132_ATTR_56 = 56;
    public static final int STYLEABLE_132_ATTR_57 = 57;
    public static final int STYLEABLE_132_ATTR_58 = 58;
    public static final int STYLEABLE_132_ATTR_59 = 59;
    public static final int STYLEABLE_132_ATTR_60 = 60;
    public static final int STYLEABLE_132_ATTR_61 = 61;
    /**
     * Numbering jumps from 61 to 64; ATTR_64 reads 2130969622 and ATTR_73, the last, reads
     * 2130969656.
     */
    public static final int STYLEABLE_132_ATTR_64 = 64;
    public static final int STYLEABLE_132_ATTR_65 = 65;
    public static final int STYLEABLE_132_ATTR_66 = 66;
    public static final int STYLEABLE_132_ATTR_67 = 67;
    public static final int STYLEABLE_132_ATTR_68 = 68;
    public static final int STYLEABLE_132_ATTR_69 = 69;
    public static final int STYLEABLE_132_ATTR_70 = 70;
    public static final int STYLEABLE_132_ATTR_71 = 71;
    public static final int STYLEABLE_132_ATTR_72 = 72;
    public static final int STYLEABLE_132_ATTR_73 = 73;

    /**
     * Three entries, all named; it opens with 16842804 like several other sets.
     */
    public static final int[] STYLEABLE_133 = {
        16842804, 2130969014, 2130969015,
    };
    public static final int STYLEABLE_133_ATTR_0 = 0;
    public static final int STYLEABLE_133_ATTR_1 = 1;
    public static final int STYLEABLE_133_ATTR_2 = 2;

    public static final int[] STYLEABLE_134 = {
        16842927, 16843072, 2130968726, 2130968818, 2130968819, 2130968902, 2130968903, 2130968904,
        2130968905, 2130968906, 2130968907, 2130969320, 2130969322, 2130969377, 2130969386, 2130969448,
        2130969449, 2130969502, 2130969649, 2130969651, 2130969652, 2130969787, 2130969791, 2130969792,
        2130969793, 2130969794, 2130969795, 2130969796, 2130969798, 2130969799,
    };

    public static final int[] STYLEABLE_135 = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968661,
    };

    public static final int[] STYLEABLE_136 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969828,
    };

    public static final int[] STYLEABLE_137 = {
        16842960, 2130968650, 2130968895, 2130968896, 2130968995, 2130969215, 2130969438, 2130969486,
        2130969621, 2130969829, 2130969831,
    };

    public static final int[] STYLEABLE_138 = {
        2130968899, 2130969531, 2130969532, 2130969533, 2130969534,
    };

    public static final int[] STYLEABLE_139 = {
        16842752, 16842970, 2130969471, 2130969474, 2130969761,
    };

    public static final int[] STYLEABLE_140 = {
        16842964, 2130968661, 2130968662,
    };

    /**
     * A single entry, 16842948, the same number that opens STYLEABLE_38, STYLEABLE_39,
     * STYLEABLE_41, STYLEABLE_66 and STYLEABLE_110.
     */
    public static final int[] STYLEABLE_141 = {
        16842948,
    };

    /**
     * The final set has three entries and no constants; 16842960 at index 0 also opens
     * STYLEABLE_9, STYLEABLE_122 and STYLEABLE_137.
     */
    public static final int[] STYLEABLE_142 = {
        16842960, 16842994, 16842995,
    };
}
