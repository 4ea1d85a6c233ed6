/*
 * Holds two kinds of public constants: int arrays that each list attribute resource ids, and int
 * constants that give zero-based positions into such arrays. Nothing here reads or writes them. A
 * caller pairs a table with a position, so an index has meaning only for the table it was counted
 * against. Every table lists its ids in ascending numeric order, and the same id can sit at
 * different positions in different tables. The index constants are compile-time constants, while
 * the tables are ordinary static arrays built when the class is initialized.
 */
package app.res2;

/**
 * Styled attribute tables: each int array lists attribute resource ids, and the
 * int constants are positions of single attributes within those arrays.
 */
public final class ResourceIds {

    /**
     * Each index constant is a compile-time constant, so the Java compiler copies its value into
     * any class that reads it, and changing a value here has no effect on such a class until it is
     * recompiled. Values run from 0 up to 66. A position is valid only if it is less than the
     * length of the table it is used with. Several constants share a value: this one and INDEX_012
     * are both 2. That is allowed because each is counted against its own table.
     */
    public static final int STYLEABLE_INDEX_001 = 2;
    public static final int STYLEABLE_INDEX_002 = 61;
    public static final int STYLEABLE_INDEX_003 = 9;
    public static final int STYLEABLE_INDEX_004 = 4;
    public static final int STYLEABLE_INDEX_005 = 3;
    public static final int STYLEABLE_INDEX_006 = 4;
    public static final int STYLEABLE_INDEX_007 = 1;
    public static final int STYLEABLE_INDEX_008 = 9;
    public static final int STYLEABLE_INDEX_009 = 6;
    public static final int STYLEABLE_INDEX_010 = 4;
    public static final int STYLEABLE_INDEX_011 = 19;
    public static final int STYLEABLE_INDEX_012 = 2;
    public static final int STYLEABLE_INDEX_013 = 1;
    public static final int STYLEABLE_INDEX_014 = 27;
    public static final int STYLEABLE_INDEX_015 = 37;
    public static final int STYLEABLE_INDEX_016 = 1;
    public static final int STYLEABLE_INDEX_017 = 1;
    public static final int STYLEABLE_INDEX_018 = 10;
    public static final int STYLEABLE_INDEX_019 = 21;
    public static final int STYLEABLE_INDEX_020 = 18;
    /**
     * A value of 0 selects the first id of a table, so it is in range for every table here,
     * including single-entry tables such as ATTRS_09, ATTRS_24, ATTRS_25, ATTRS_26 and ATTRS_31.
     */
    public static final int STYLEABLE_INDEX_021 = 0;
    public static final int STYLEABLE_INDEX_022 = 1;
    public static final int STYLEABLE_INDEX_023 = 2;
    public static final int STYLEABLE_INDEX_024 = 6;
    public static final int STYLEABLE_INDEX_025 = 5;
    public static final int STYLEABLE_INDEX_026 = 34;
    public static final int STYLEABLE_INDEX_027 = 20;
    public static final int STYLEABLE_INDEX_028 = 2;
    public static final int STYLEABLE_INDEX_029 = 7;
    public static final int STYLEABLE_INDEX_030 = 26;
    public static final int STYLEABLE_INDEX_031 = 1;
    public static final int STYLEABLE_INDEX_032 = 1;
    public static final int STYLEABLE_INDEX_033 = 25;
    public static final int STYLEABLE_INDEX_034 = 2;
    public static final int STYLEABLE_INDEX_035 = 20;
    public static final int STYLEABLE_INDEX_036 = 4;
    public static final int STYLEABLE_INDEX_037 = 3;
    public static final int STYLEABLE_INDEX_038 = 0;
    public static final int STYLEABLE_INDEX_039 = 20;
    public static final int STYLEABLE_INDEX_040 = 1;
    public static final int STYLEABLE_INDEX_041 = 16;
    /**
     * Position 40 fits only a table with at least 41 entries. Among these tables that means
     * ATTRS_04, where 40 is the second-to-last of its 42 slots, and ATTRS_32.
     */
    public static final int STYLEABLE_INDEX_042 = 40;
    public static final int STYLEABLE_INDEX_043 = 6;
    public static final int STYLEABLE_INDEX_044 = 23;
    public static final int STYLEABLE_INDEX_045 = 3;
    /**
     * Any position from 42 upward, such as 60 here, is in range only for ATTRS_32, the one table
     * in this class with more than 42 entries. Reading it from a shorter table throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_INDEX_046 = 60;
    public static final int STYLEABLE_INDEX_047 = 36;
    public static final int STYLEABLE_INDEX_048 = 6;
    public static final int STYLEABLE_INDEX_049 = 11;
    public static final int STYLEABLE_INDEX_050 = 32;
    public static final int STYLEABLE_INDEX_051 = 1;
    public static final int STYLEABLE_INDEX_052 = 10;
    public static final int STYLEABLE_INDEX_053 = 39;
    public static final int STYLEABLE_INDEX_054 = 2;
    public static final int STYLEABLE_INDEX_055 = 25;
    public static final int STYLEABLE_INDEX_056 = 3;
    public static final int STYLEABLE_INDEX_057 = 8;
    public static final int STYLEABLE_INDEX_058 = 1;
    public static final int STYLEABLE_INDEX_059 = 0;
    public static final int STYLEABLE_INDEX_060 = 4;
    public static final int STYLEABLE_INDEX_061 = 2;
    public static final int STYLEABLE_INDEX_062 = 4;
    public static final int STYLEABLE_INDEX_063 = 10;
    public static final int STYLEABLE_INDEX_064 = 14;
    public static final int STYLEABLE_INDEX_065 = 0;
    public static final int STYLEABLE_INDEX_066 = 6;
    public static final int STYLEABLE_INDEX_067 = 4;
    public static final int STYLEABLE_INDEX_068 = 51;
    public static final int STYLEABLE_INDEX_069 = 2;
    public static final int STYLEABLE_INDEX_070 = 62;
    public static final int STYLEABLE_INDEX_071 = 19;
    public static final int STYLEABLE_INDEX_072 = 20;
    public static final int STYLEABLE_INDEX_073 = 18;
    public static final int STYLEABLE_INDEX_074 = 0;
    public static final int STYLEABLE_INDEX_075 = 1;
    public static final int STYLEABLE_INDEX_076 = 2;
    public static final int STYLEABLE_INDEX_077 = 7;
    public static final int STYLEABLE_INDEX_078 = 0;
    public static final int STYLEABLE_INDEX_079 = 16;
    public static final int STYLEABLE_INDEX_080 = 2;
    public static final int STYLEABLE_INDEX_081 = 36;
    public static final int STYLEABLE_INDEX_082 = 10;
    public static final int STYLEABLE_INDEX_083 = 22;
    public static final int STYLEABLE_INDEX_084 = 24;
    public static final int STYLEABLE_INDEX_085 = 11;
    /**
     * 65 is the second-to-last slot of ATTRS_32, so it points at 2130969604 as that table is
     * written now.
     */
    public static final int STYLEABLE_INDEX_086 = 65;
    public static final int STYLEABLE_INDEX_087 = 40;
    public static final int STYLEABLE_INDEX_088 = 8;
    public static final int STYLEABLE_INDEX_089 = 2;
    public static final int STYLEABLE_INDEX_090 = 5;
    public static final int STYLEABLE_INDEX_091 = 33;
    public static final int STYLEABLE_INDEX_092 = 14;
    public static final int STYLEABLE_INDEX_093 = 12;
    public static final int STYLEABLE_INDEX_094 = 1;
    public static final int STYLEABLE_INDEX_095 = 23;
    public static final int STYLEABLE_INDEX_096 = 13;
    public static final int STYLEABLE_INDEX_097 = 63;
    public static final int STYLEABLE_INDEX_098 = 37;
    public static final int STYLEABLE_INDEX_099 = 64;
    public static final int STYLEABLE_INDEX_100 = 1;
    public static final int STYLEABLE_INDEX_101 = 21;
    public static final int STYLEABLE_INDEX_102 = 29;
    public static final int STYLEABLE_INDEX_103 = 59;
    public static final int STYLEABLE_INDEX_104 = 0;
    public static final int STYLEABLE_INDEX_105 = 28;
    public static final int STYLEABLE_INDEX_106 = 8;
    public static final int STYLEABLE_INDEX_107 = 26;
    public static final int STYLEABLE_INDEX_108 = 6;
    public static final int STYLEABLE_INDEX_109 = 1;
    public static final int STYLEABLE_INDEX_110 = 6;
    public static final int STYLEABLE_INDEX_111 = 13;
    public static final int STYLEABLE_INDEX_112 = 2;
    public static final int STYLEABLE_INDEX_113 = 53;
    public static final int STYLEABLE_INDEX_114 = 30;
    public static final int STYLEABLE_INDEX_115 = 0;
    public static final int STYLEABLE_INDEX_116 = 0;
    public static final int STYLEABLE_INDEX_117 = 0;
    public static final int STYLEABLE_INDEX_118 = 11;
    public static final int STYLEABLE_INDEX_119 = 0;
    public static final int STYLEABLE_INDEX_120 = 2;
    public static final int STYLEABLE_INDEX_121 = 0;
    public static final int STYLEABLE_INDEX_122 = 3;
    public static final int STYLEABLE_INDEX_123 = 43;
    public static final int STYLEABLE_INDEX_124 = 34;
    public static final int STYLEABLE_INDEX_125 = 4;
    public static final int STYLEABLE_INDEX_126 = 14;
    public static final int STYLEABLE_INDEX_127 = 7;
    public static final int STYLEABLE_INDEX_128 = 6;
    public static final int STYLEABLE_INDEX_129 = 31;
    public static final int STYLEABLE_INDEX_130 = 9;
    public static final int STYLEABLE_INDEX_131 = 26;
    public static final int STYLEABLE_INDEX_132 = 9;
    public static final int STYLEABLE_INDEX_133 = 14;
    public static final int STYLEABLE_INDEX_134 = 0;
    public static final int STYLEABLE_INDEX_135 = 15;
    public static final int STYLEABLE_INDEX_136 = 0;
    public static final int STYLEABLE_INDEX_137 = 0;
    public static final int STYLEABLE_INDEX_138 = 44;
    public static final int STYLEABLE_INDEX_139 = 8;
    public static final int STYLEABLE_INDEX_140 = 32;
    public static final int STYLEABLE_INDEX_141 = 11;
    public static final int STYLEABLE_INDEX_142 = 48;
    public static final int STYLEABLE_INDEX_143 = 5;
    public static final int STYLEABLE_INDEX_144 = 1;
    public static final int STYLEABLE_INDEX_145 = 17;
    public static final int STYLEABLE_INDEX_146 = 19;
    public static final int STYLEABLE_INDEX_147 = 27;
    public static final int STYLEABLE_INDEX_148 = 6;
    public static final int STYLEABLE_INDEX_149 = 34;
    public static final int STYLEABLE_INDEX_150 = 25;
    public static final int STYLEABLE_INDEX_151 = 4;
    public static final int STYLEABLE_INDEX_152 = 38;
    public static final int STYLEABLE_INDEX_153 = 19;
    public static final int STYLEABLE_INDEX_154 = 0;
    public static final int STYLEABLE_INDEX_155 = 20;
    public static final int STYLEABLE_INDEX_156 = 2;
    public static final int STYLEABLE_INDEX_157 = 7;
    public static final int STYLEABLE_INDEX_158 = 19;
    public static final int STYLEABLE_INDEX_159 = 8;
    public static final int STYLEABLE_INDEX_160 = 21;
    public static final int STYLEABLE_INDEX_161 = 15;
    public static final int STYLEABLE_INDEX_162 = 17;
    public static final int STYLEABLE_INDEX_163 = 46;
    public static final int STYLEABLE_INDEX_164 = 10;
    public static final int STYLEABLE_INDEX_165 = 2;
    public static final int STYLEABLE_INDEX_166 = 8;
    public static final int STYLEABLE_INDEX_167 = 3;
    public static final int STYLEABLE_INDEX_168 = 3;
    public static final int STYLEABLE_INDEX_169 = 2;
    public static final int STYLEABLE_INDEX_170 = 8;
    public static final int STYLEABLE_INDEX_171 = 21;
    public static final int STYLEABLE_INDEX_172 = 30;
    public static final int STYLEABLE_INDEX_173 = 3;
    public static final int STYLEABLE_INDEX_174 = 18;
    public static final int STYLEABLE_INDEX_175 = 49;
    public static final int STYLEABLE_INDEX_176 = 5;
    public static final int STYLEABLE_INDEX_177 = 1;
    /**
     * 66 is the largest position in this class and is exactly the last slot of ATTRS_32, which has
     * 67 entries. Appending an id to ATTRS_32 leaves what this position reads unchanged. Inserting
     * an id anywhere before the end shifts the old last id to 67, and position 66 then reads the
     * id that used to be at 65.
     */
    public static final int STYLEABLE_INDEX_178 = 66;
    public static final int STYLEABLE_INDEX_179 = 0;
    public static final int STYLEABLE_INDEX_180 = 41;
    public static final int STYLEABLE_INDEX_181 = 39;
    public static final int STYLEABLE_INDEX_182 = 0;
    public static final int STYLEABLE_INDEX_183 = 32;
    public static final int STYLEABLE_INDEX_184 = 9;
    public static final int STYLEABLE_INDEX_185 = 47;
    public static final int STYLEABLE_INDEX_186 = 0;
    public static final int STYLEABLE_INDEX_187 = 33;
    public static final int STYLEABLE_INDEX_188 = 13;
    public static final int STYLEABLE_INDEX_189 = 52;
    public static final int STYLEABLE_INDEX_190 = 1;
    public static final int STYLEABLE_INDEX_191 = 13;
    public static final int STYLEABLE_INDEX_192 = 7;
    public static final int STYLEABLE_INDEX_193 = 1;
    public static final int STYLEABLE_INDEX_194 = 1;
    public static final int STYLEABLE_INDEX_195 = 12;
    public static final int STYLEABLE_INDEX_196 = 28;
    public static final int STYLEABLE_INDEX_197 = 3;
    public static final int STYLEABLE_INDEX_198 = 1;
    public static final int STYLEABLE_INDEX_199 = 4;
    public static final int STYLEABLE_INDEX_200 = 17;
    public static final int STYLEABLE_INDEX_201 = 11;
    public static final int STYLEABLE_INDEX_202 = 2;
    public static final int STYLEABLE_INDEX_203 = 1;
    public static final int STYLEABLE_INDEX_204 = 9;
    public static final int STYLEABLE_INDEX_205 = 5;
    public static final int STYLEABLE_INDEX_206 = 5;
    public static final int STYLEABLE_INDEX_207 = 5;
    public static final int STYLEABLE_INDEX_208 = 11;
    public static final int STYLEABLE_INDEX_209 = 12;
    public static final int STYLEABLE_INDEX_210 = 2;
    public static final int STYLEABLE_INDEX_211 = 16;
    public static final int STYLEABLE_INDEX_212 = 2;
    public static final int STYLEABLE_INDEX_213 = 0;
    public static final int STYLEABLE_INDEX_214 = 4;
    public static final int STYLEABLE_INDEX_215 = 13;
    public static final int STYLEABLE_INDEX_216 = 15;
    public static final int STYLEABLE_INDEX_217 = 16;
    public static final int STYLEABLE_INDEX_218 = 7;
    public static final int STYLEABLE_INDEX_219 = 0;
    public static final int STYLEABLE_INDEX_220 = 0;
    public static final int STYLEABLE_INDEX_221 = 24;
    public static final int STYLEABLE_INDEX_222 = 12;
    public static final int STYLEABLE_INDEX_223 = 2;
    public static final int STYLEABLE_INDEX_224 = 0;
    public static final int STYLEABLE_INDEX_225 = 10;
    public static final int STYLEABLE_INDEX_226 = 25;
    public static final int STYLEABLE_INDEX_227 = 23;
    public static final int STYLEABLE_INDEX_228 = 18;
    public static final int STYLEABLE_INDEX_229 = 7;
    public static final int STYLEABLE_INDEX_230 = 0;
    public static final int STYLEABLE_INDEX_231 = 54;
    public static final int STYLEABLE_INDEX_232 = 3;
    public static final int STYLEABLE_INDEX_233 = 9;
    public static final int STYLEABLE_INDEX_234 = 10;
    public static final int STYLEABLE_INDEX_235 = 12;
    public static final int STYLEABLE_INDEX_236 = 14;
    public static final int STYLEABLE_INDEX_237 = 0;
    public static final int STYLEABLE_INDEX_238 = 14;
    public static final int STYLEABLE_INDEX_239 = 4;
    public static final int STYLEABLE_INDEX_240 = 1;
    public static final int STYLEABLE_INDEX_241 = 0;
    public static final int STYLEABLE_INDEX_242 = 12;
    public static final int STYLEABLE_INDEX_243 = 11;
    public static final int STYLEABLE_INDEX_244 = 15;
    public static final int STYLEABLE_INDEX_245 = 14;
    public static final int STYLEABLE_INDEX_246 = 5;
    public static final int STYLEABLE_INDEX_247 = 24;
    public static final int STYLEABLE_INDEX_248 = 0;
    public static final int STYLEABLE_INDEX_249 = 1;
    public static final int STYLEABLE_INDEX_250 = 29;
    public static final int STYLEABLE_INDEX_251 = 22;
    public static final int STYLEABLE_INDEX_252 = 23;
    public static final int STYLEABLE_INDEX_253 = 19;
    public static final int STYLEABLE_INDEX_254 = 13;
    public static final int STYLEABLE_INDEX_255 = 35;
    public static final int STYLEABLE_INDEX_256 = 6;
    public static final int STYLEABLE_INDEX_257 = 7;
    public static final int STYLEABLE_INDEX_258 = 1;
    public static final int STYLEABLE_INDEX_259 = 22;
    public static final int STYLEABLE_INDEX_260 = 35;
    public static final int STYLEABLE_INDEX_261 = 0;
    public static final int STYLEABLE_INDEX_262 = 9;
    public static final int STYLEABLE_INDEX_263 = 4;
    public static final int STYLEABLE_INDEX_264 = 2;
    public static final int STYLEABLE_INDEX_265 = 6;
    public static final int STYLEABLE_INDEX_266 = 27;
    public static final int STYLEABLE_INDEX_267 = 9;
    public static final int STYLEABLE_INDEX_268 = 8;
    public static final int STYLEABLE_INDEX_269 = 0;
    public static final int STYLEABLE_INDEX_270 = 15;
    public static final int STYLEABLE_INDEX_271 = 18;
    public static final int STYLEABLE_INDEX_272 = 7;
    public static final int STYLEABLE_INDEX_273 = 6;
    public static final int STYLEABLE_INDEX_274 = 20;
    public static final int STYLEABLE_INDEX_275 = 24;
    public static final int STYLEABLE_INDEX_276 = 7;
    public static final int STYLEABLE_INDEX_277 = 30;
    public static final int STYLEABLE_INDEX_278 = 5;
    public static final int STYLEABLE_INDEX_279 = 8;
    /**
     * Position 42 is one past the last slot of ATTRS_04, so within this class it can be used only
     * with ATTRS_32.
     */
    public static final int STYLEABLE_INDEX_280 = 42;
    public static final int STYLEABLE_INDEX_281 = 4;
    public static final int STYLEABLE_INDEX_282 = 0;
    public static final int STYLEABLE_INDEX_283 = 8;
    public static final int STYLEABLE_INDEX_284 = 17;
    public static final int STYLEABLE_INDEX_285 = 0;
    public static final int STYLEABLE_INDEX_286 = 3;
    public static final int STYLEABLE_INDEX_287 = 31;
    public static final int STYLEABLE_INDEX_288 = 9;
    public static final int STYLEABLE_INDEX_289 = 5;
    public static final int STYLEABLE_INDEX_290 = 0;
    public static final int STYLEABLE_INDEX_291 = 10;
    public static final int STYLEABLE_INDEX_292 = 31;
    public static final int STYLEABLE_INDEX_293 = 6;
    public static final int STYLEABLE_INDEX_294 = 12;
    public static final int STYLEABLE_INDEX_295 = 55;
    public static final int STYLEABLE_INDEX_296 = 9;
    public static final int STYLEABLE_INDEX_297 = 5;
    public static final int STYLEABLE_INDEX_298 = 2;
    public static final int STYLEABLE_INDEX_299 = 41;
    public static final int STYLEABLE_INDEX_300 = 50;
    public static final int STYLEABLE_INDEX_301 = 22;
    public static final int STYLEABLE_INDEX_302 = 3;
    public static final int STYLEABLE_INDEX_303 = 56;
    public static final int STYLEABLE_INDEX_304 = 8;
    public static final int STYLEABLE_INDEX_305 = 1;
    public static final int STYLEABLE_INDEX_306 = 1;
    public static final int STYLEABLE_INDEX_307 = 17;
    public static final int STYLEABLE_INDEX_308 = 7;
    public static final int STYLEABLE_INDEX_309 = 1;
    public static final int STYLEABLE_INDEX_310 = 16;
    public static final int STYLEABLE_INDEX_311 = 1;
    public static final int STYLEABLE_INDEX_312 = 5;
    public static final int STYLEABLE_INDEX_313 = 45;
    public static final int STYLEABLE_INDEX_314 = 16;
    public static final int STYLEABLE_INDEX_315 = 2;
    public static final int STYLEABLE_INDEX_316 = 7;
    public static final int STYLEABLE_INDEX_317 = 3;
    public static final int STYLEABLE_INDEX_318 = 3;
    public static final int STYLEABLE_INDEX_319 = 33;
    /**
     * Positions 0 through 15 are in range for ATTRS_03, ATTRS_04, ATTRS_13, ATTRS_23, ATTRS_29,
     * ATTRS_30 and ATTRS_32, the tables with at least 16 entries. 15 is the last slot of ATTRS_30.
     */
    public static final int STYLEABLE_INDEX_320 = 15;
    /**
     * Three ids, so positions 0 to 2 are valid, and an index of 2 reads 2130969289, the last
     * entry. Positions count from zero in the order written. Inserting an id anywhere shifts every
     * later id up by one and changes what any index past the insertion point reads.
     */
    public static final int[] STYLEABLE_ATTRS_01 = new int[]{2130969287, 2130969288, 2130969289};
    /**
     * Twelve ids at positions 0 to 11. Worked example: position 6 holds 2130969032 and position 7
     * holds the next id, 2130969033, so an index of 12 or more is out of range here.
     */
    public static final int[] STYLEABLE_ATTRS_02 = new int[]{
            2130968637,
            2130968647,
            2130968648,
            2130968650,
            2130968651,
            2130968652,
            2130969032,
            2130969033,
            2130969379,
            2130969430,
            2130969781,
            2130969782};
    /**
     * 22 ids at positions 0 to 21. Worked example: 2130969523 sits at position 20 here, with
     * 2130969526 after it at 21. The same two ids sit at 0 and 1 in ATTRS_19 and at 37 and 38 in
     * ATTRS_04, so a position taken from one table reads a different id in another.
     */
    public static final int[] STYLEABLE_ATTRS_03 = new int[]{
            16843039,
            16843040,
            16843840,
            2130968645,
            2130968659,
            2130968660,
            2130968661,
            2130968662,
            2130968663,
            2130968665,
            2130968666,
            2130968667,
            2130969012,
            2130969336,
            2130969337,
            2130969338,
            2130969441,
            2130969443,
            2130969444,
            2130969447,
            2130969523,
            2130969526};
    /**
     * The second largest table, with 42 ids at positions 0 to 41. Its first id, 16842804, is also
     * position 0 of ATTRS_21 and ATTRS_33. Its second, 16842901, is position 1 here but position 0
     * in ATTRS_30.
     */
    public static final int[] STYLEABLE_ATTRS_04 = new int[]{
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968713,
            2130968714,
            2130968718,
            2130968719,
            2130968721,
            2130968722,
            2130968723,
            2130968725,
            2130968726,
            2130968727,
            2130968728,
            2130968729,
            2130968730,
            2130968731,
            2130968736,
            2130968737,
            2130968738,
            2130968740,
            2130968749,
            2130968750,
            2130968751,
            2130968752,
            2130968753,
            2130968754,
            2130968755,
            2130968928,
            2130969023,
            2130969036,
            2130969040,
            2130969502,
            2130969523,
            2130969526,
            2130969533,
            2130969693,
            2130969703};
    /**
     * Seven ids at positions 0 to 6. 2130969521 and 2130969542 sit at positions 4 and 6 here but
     * at 1 and 2 in ATTRS_14, because ATTRS_14 leaves out 2130969541 and starts with a single
     * other id.
     */
    public static final int[] STYLEABLE_ATTRS_05 = new int[]{
            2130968712,
            2130968732,
            2130968733,
            2130968734,
            2130969521,
            2130969541,
            2130969542};
    /**
     * Two ids, so only positions 0 and 1 are valid; an index of 2 or more against it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_ATTRS_06 = new int[]{2130968745, 2130968748};
    /**
     * 2130969367 is position 1 here but position 0 in the single-entry ATTRS_24, another case
     * where the same id needs a different index in each table.
     */
    public static final int[] STYLEABLE_ATTRS_07 = new int[]{2130968746, 2130969367, 2130969522};
    public static final int[] STYLEABLE_ATTRS_08 = new int[]{2130968657, 2130968658};
    /**
     * Holds only the first id of ATTRS_08, so position 0 reads the same id in both tables, while
     * position 1 exists only in ATTRS_08.
     */
    public static final int[] STYLEABLE_ATTRS_09 = new int[]{2130968657};
    public static final int[] STYLEABLE_ATTRS_10 = new int[]{2130969089, 2130969294};
    /**
     * Three ids at positions 0 to 2, with the last one, 2130969009, the only id here that appears
     * in no other table of this class.
     */
    public static final int[] STYLEABLE_ATTRS_11 = new int[]{16843017, 16843264, 2130969009};
    public static final int[] STYLEABLE_ATTRS_12 = new int[]{16843296, 2130969538, 2130969539};
    /**
     * 21 ids at positions 0 to 20. Its ids at positions 1 to 4 are the four that open ATTRS_16 at
     * positions 0 to 3. 2130969523 sits at 17 here, against 20 in ATTRS_03.
     */
    public static final int[] STYLEABLE_ATTRS_13 = new int[]{
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968645,
            2130968646,
            2130968843,
            2130968915,
            2130969035,
            2130969037,
            2130969038,
            2130969039,
            2130969041,
            2130969042,
            2130969502,
            2130969523,
            2130969526,
            2130969570,
            2130969571};
    public static final int[] STYLEABLE_ATTRS_14 = new int[]{2130968711, 2130969521, 2130969542};
    /**
     * Ten ids at positions 0 to 9. The three consecutive ids 2130969840, 2130969841 and 2130969842
     * fill positions 7 to 9.
     */
    public static final int[] STYLEABLE_ATTRS_15 = new int[]{
            16843277,
            2130968867,
            2130968868,
            2130968869,
            2130968870,
            2130969429,
            2130969492,
            2130969840,
            2130969841,
            2130969842};
    /**
     * Ten ids at positions 0 to 9. Its last id, 2130969095, also appears in ATTRS_23 at position
     * 25. 2130969082 and 2130969083 are positions 5 and 6 here but 17 and 18 there.
     */
    public static final int[] STYLEABLE_ATTRS_16 = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            2130969070,
            2130969082,
            2130969083,
            2130969090,
            2130969091,
            2130969095};
    public static final int[] STYLEABLE_ATTRS_17 = new int[]{2130968698, 2130968708, 2130969779};
    /**
     * ATTRS_17 without its middle id, so 2130969779 is position 2 in ATTRS_17 but position 1 here.
     * Position 0 reads 2130968698 in both.
     */
    public static final int[] STYLEABLE_ATTRS_18 = new int[]{2130968698, 2130969779};
    /**
     * These two ids are at positions 0 and 1 here. They close ATTRS_03 at 20 and 21, sit at 37 and
     * 38 in ATTRS_04, and sit at 17 and 18 in ATTRS_13.
     */
    public static final int[] STYLEABLE_ATTRS_19 = new int[]{2130969523, 2130969526};
    public static final int[] STYLEABLE_ATTRS_20 = new int[]{16843958, 16844159, 2130969293};
    /**
     * Differs from ATTRS_20 only at position 0. Positions 1 and 2 read the same two ids in both
     * tables.
     */
    public static final int[] STYLEABLE_ATTRS_21 = new int[]{16842804, 16844159, 2130969293};
    /**
     * Five ids, so valid positions are 0 to 4.
     */
    public static final int[] STYLEABLE_ATTRS_22 = new int[]{2130969314, 2130969316, 2130969423, 2130969582, 2130969735};
    /**
     * 35 ids at positions 0 to 34. Worked example: 16843039 sits at position 3 here, at 4 in
     * ATTRS_04, at 0 in ATTRS_03 and ATTRS_28, and at 2 in ATTRS_32.
     */
    public static final int[] STYLEABLE_ATTRS_23 = new int[]{
            16842931,
            16842964,
            16842973,
            16843039,
            2130968671,
            2130968884,
            2130968885,
            2130968906,
            2130968915,
            2130969016,
            2130969069,
            2130969071,
            2130969073,
            2130969074,
            2130969075,
            2130969076,
            2130969081,
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969087,
            2130969088,
            2130969092,
            2130969095,
            2130969096,
            2130969386,
            2130969523,
            2130969526,
            2130969576,
            2130969577,
            2130969578,
            2130969579,
            2130969756};
    /**
     * Single-entry tables such as this one accept only position 0; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_ATTRS_24 = new int[]{2130969367};
    public static final int[] STYLEABLE_ATTRS_25 = new int[]{2130969053};
    public static final int[] STYLEABLE_ATTRS_26 = new int[]{2130968664};
    /**
     * Ten ids with one gap: 2130968843 is absent. So positions 0 to 4 run from 2130968838 to
     * 2130968842, and position 5 jumps to 2130968844. A position cannot be found by subtracting
     * the first id from a later one.
     */
    public static final int[] STYLEABLE_ATTRS_27 = new int[]{
            2130968838,
            2130968839,
            2130968840,
            2130968841,
            2130968842,
            2130968844,
            2130968845,
            2130968846,
            2130968847,
            2130968848};
    /**
     * Eight ids at positions 0 to 7. Its first id, 16843039, is shared with ATTRS_03, which also
     * holds it at position 0.
     */
    public static final int[] STYLEABLE_ATTRS_28 = new int[]{
            16843039,
            2130968610,
            2130968622,
            2130968642,
            2130968645,
            2130968646,
            2130968915,
            2130969377};
    /**
     * 26 ids at positions 0 to 25. They run consecutively from 2130969612 to 2130969633 at
     * positions 0 to 21, then skip. Worked example: position 22 holds 2130969635, not 2130969634,
     * and position 23 holds 2130969637.
     */
    public static final int[] STYLEABLE_ATTRS_29 = new int[]{
            2130969612,
            2130969613,
            2130969614,
            2130969615,
            2130969616,
            2130969617,
            2130969618,
            2130969619,
            2130969620,
            2130969621,
            2130969622,
            2130969623,
            2130969624,
            2130969625,
            2130969626,
            2130969627,
            2130969628,
            2130969629,
            2130969630,
            2130969631,
            2130969632,
            2130969633,
            2130969635,
            2130969637,
            2130969638,
            2130969639};
    /**
     * 16 ids at positions 0 to 15. 16842904 is position 3 here but position 2 in ATTRS_04, since
     * ATTRS_04 lacks the two ids this table lists between 16842901 and 16842904.
     */
    public static final int[] STYLEABLE_ATTRS_30 = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130968997,
            2130969006,
            2130969653,
            2130969702};
    /**
     * A single id, so only position 0 is valid.
     */
    public static final int[] STYLEABLE_ATTRS_31 = new int[]{2130969697};
    /**
     * The largest table, 67 ids at positions 0 to 66. It is the only table in this class that
     * positions 42 to 66 fit. Its last ids, 2130969603 to 2130969605, fill positions 64 to 66.
     */
    public static final int[] STYLEABLE_ATTRS_32 = new int[]{
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968675,
            2130968676,
            2130968677,
            2130968678,
            2130968679,
            2130968680,
            2130968681,
            2130968682,
            2130968683,
            2130968684,
            2130968685,
            2130968849,
            2130968850,
            2130968851,
            2130968852,
            2130968853,
            2130968854,
            2130968920,
            2130968921,
            2130968922,
            2130968923,
            2130968924,
            2130968925,
            2130968929,
            2130968930,
            2130968931,
            2130968932,
            2130968933,
            2130968934,
            2130968935,
            2130968938,
            2130969018,
            2130969019,
            2130969020,
            2130969021,
            2130969026,
            2130969027,
            2130969028,
            2130969029,
            2130969451,
            2130969452,
            2130969453,
            2130969454,
            2130969455,
            2130969464,
            2130969465,
            2130969466,
            2130969472,
            2130969473,
            2130969474,
            2130969523,
            2130969526,
            2130969556,
            2130969557,
            2130969558,
            2130969559,
            2130969560,
            2130969603,
            2130969604,
            2130969605};
    /**
     * Three ids at positions 0 to 2. Like every table here, its final field fixes only the array
     * reference. Any code can still assign its elements, and such a change is seen by every reader
     * of the shared array.
     */
    public static final int[] STYLEABLE_ATTRS_33 = new int[]{16842804, 2130968926, 2130968927};
}
