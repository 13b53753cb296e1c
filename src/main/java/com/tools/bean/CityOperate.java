/*
 * Builds two lookup tables in an Android SQLite database, one of regions and one of cities, from
 * fixed INSERT statements held in the code. Each public static method follows the same path:
 * return early on a null argument, have SQLiteTable drop and then create the table for the given
 * class, and execute its array of statements inside one transaction that is marked successful and
 * then ended. City rows point at region rows by number through their second value, so a caller
 * that needs both tables fills the region table too; neither method calls the other. The
 * statements name Province and City directly, so the class passed in must map to a table of that
 * name for the rows to land in it.
 */
package com.tools.bean;

import android.database.sqlite.SQLiteDatabase;

import com.tools.sqlite.SQLiteTable;
import com.tools.util.Log;

/**
 * Recreates the Province and City tables and fills them with rows inside a database transaction.
 */
public class CityOperate {

	/**
	 * Built from the simple class name, so log output is tagged CityOperate and the tag tracks the
	 * class name without a hand-kept string.
	 */
	private static final String TAG = CityOperate.class.getSimpleName();

	/**
	 * Reports whether a string carries no characters: true for null and for a zero-length string,
	 * false otherwise. Whitespace counts as content, so " " returns false. Being protected and
	 * static, it can be called by subclasses and by classes in this package without an instance.
	 */
	protected static boolean isEmptyString(String src) {
		// The null test comes first and short-circuits, so length() is never called on null; since
		// length() cannot be negative, the <= 0 test only matches an empty string.
		if(src == null || src.length() <= 0) {
			return true;
		}

		return false;
	}

	/**
	 * Replaces the Province table with a fixed set of 34 region rows. Each row is a positional
	 * three-value INSERT: a name, a numeric id written as quoted text counting from '1' to '34' in
	 * array order, and a type label. Because no column list is given, the table built from clazz
	 * must have exactly three columns in that order, or SQLite rejects the first statement. The
	 * ids are what the City rows in createCity refer to.
	 */
	public static void createProvince(SQLiteDatabase db, Class<?> clazz) {

		// Returning before any database call means a null db or class leaves the database
		// untouched; no exception is thrown and nothing is logged, so the caller gets no signal
		// that nothing was done.
		if(db == null || clazz == null) {
			return;
		}

		SQLiteTable.getTableName(clazz);
		/**
		 * 1、删除表
		 * 2、建表
		 */
		SQLiteTable.drop(db, clazz);
		// The create follows the drop so the inserts below go into a newly built table instead of
		// one that already holds these ids from an earlier call.
		SQLiteTable.create(db, clazz);

		/**
		 * 1、插入行
		 * 2、使用事务
		 */
		String sql[] = new String[]{
				"INSERT INTO Province VALUES ('北京市', '1', '直辖市');",
				"INSERT INTO Province VALUES ('天津市', '2', '直辖市');",
				"INSERT INTO Province VALUES ('河北省', '3', '省份');",
				"INSERT INTO Province VALUES ('山西省', '4', '省份');",
				"INSERT INTO Province VALUES ('内蒙古自治区', '5', '自治区');",
				"INSERT INTO Province VALUES ('辽宁省', '6', '省份');",
				"INSERT INTO Province VALUES ('吉林省', '7', '省份');",
				"INSERT INTO Province VALUES ('黑龙江省', '8', '省份');",
				"INSERT INTO Province VALUES ('上海市', '9', '直辖市');",
				"INSERT INTO Province VALUES ('江苏省', '10', '省份');",
				"INSERT INTO Province VALUES ('浙江省', '11', '省份');",
				"INSERT INTO Province VALUES ('安徽省', '12', '省份');",
				"INSERT INTO Province VALUES ('福建省', '13', '省份');",
				"INSERT INTO Province VALUES ('江西省', '14', '省份');",
				"INSERT INTO Province VALUES ('山东省', '15', '省份');",
				"INSERT INTO Province VALUES ('河南省', '16', '省份');",
				"INSERT INTO Province VALUES ('湖北省', '17', '省份');",
				"INSERT INTO Province VALUES ('湖南省', '18', '省份');",
				"INSERT INTO Province VALUES ('广东省', '19', '省份');",
				"INSERT INTO Province VALUES ('海南省', '20', '省份');",
				"INSERT INTO Province VALUES ('广西壮族自治区', '21', '自治区');",
				"INSERT INTO Province VALUES ('甘肃省', '22', '省份');",
				"INSERT INTO Province VALUES ('陕西省', '23', '省份');",
				"INSERT INTO Province VALUES ('新 疆维吾尔自治区', '24', '自治区');",
				"INSERT INTO Province VALUES ('青海省', '25', '省份');",
				"INSERT INTO Province VALUES ('宁夏回族自治区', '26', '自治区');",
				"INSERT INTO Province VALUES ('重庆市', '27', '直辖市');",
				"INSERT INTO Province VALUES ('四川省', '28', '省份');",
				"INSERT INTO Province VALUES ('贵州省', '29', '省份');",
				"INSERT INTO Province VALUES ('云南省', '30', '省份');",
				"INSERT INTO Province VALUES ('西藏自治区', '31', '自治区');",
				"INSERT INTO Province VALUES ('台湾省', '32', '省份');",
				"INSERT INTO Province VALUES ('澳门特别行政区', '33', '特别行政区');",
				"INSERT INTO Province VALUES ('香港特别行政区', '34', '特别行政区');",
		};

		// All statements run inside one transaction, so SQLite writes them as a single commit
		// rather than one per INSERT, and the rows become visible together.
		Log.d(TAG, "createProvince beginTransaction start");
		{
			// Logged before and after beginTransaction so the log shows whether the caller had
			// already opened a transaction on db; true here means this one is nested inside the
			// caller's.
			Log.d(TAG, "createProvince beginTransaction db.inTransaction():" + db.inTransaction());
			// Android's beginTransaction opens an exclusive transaction, so other connections
			// cannot write to the database until the matching endTransaction.
			db.beginTransaction();
			// After beginTransaction this always reads true, so only the earlier log line tells a
			// nested call from a fresh one.
			Log.d(TAG, "createProvince beginTransaction db.inTransaction():" + db.inTransaction());
			// Statements execute in array order; execSQL throws SQLException on a failing
			// statement, for example one whose value count does not match the table, which leaves
			// the loop before setTransactionSuccessful is reached and so leaves the inserts
			// unmarked for commit.
			for(String string : sql) {
				// execSQL runs one statement per call and returns nothing, so no row count is
				// checked; each string holds exactly one INSERT.
				db.execSQL(string);
			}
			// Marks the work for commit; endTransaction commits only if this call was reached and
			// otherwise rolls back every insert made since beginTransaction. No further database
			// work belongs between this and endTransaction.
			db.setTransactionSuccessful();
			// Closes the transaction begun above; each beginTransaction raises the nesting depth
			// that endTransaction lowers, so the two must stay paired. If the caller held an outer
			// transaction, the rows are committed only when that outer one ends.
			db.endTransaction();
		}
		// Reached only after every statement and the commit step returned, so a start line with no
		// matching end line in the log points to a statement that threw.
		Log.d(TAG, "createProvince beginTransaction end");
	}
	
	/**
	 * 创建城市地点表
	 * @param db database to write to; nothing happens when null
	 * @param clazz table class whose table is dropped and recreated; nothing happens when null
	 */
	public static void createCity(SQLiteDatabase db, Class<?> clazz) {
		// Same null rule as createProvince: the Javadoc's "nothing happens" includes no log output
		// and no exception.
		if (db == null || clazz == null) {
			return;
		}
		SQLiteTable.getTableName(clazz);
		// Drop before create, in the same order as createProvince, so each call writes into a
		// freshly built City table rather than one still holding rows from a previous run.
		SQLiteTable.drop(db, clazz);
		SQLiteTable.create(db, clazz);
		// Positional three-value rows: a name, the id of a Province row as quoted text, and the
		// city's own id counting from '1' at the first entry to '371' at the last. For example
		// 石家庄市 carries '3', the id createProvince gives 河北省, and '6' as its own id. Entries such
		// as 北京市 and 香港特别行政区 appear in both tables. Rows are not grouped in region-id order: the
		// '20' rows follow the '29' rows. The City table must have exactly three columns in this
		// order.
		String[] sqlArr = {"INSERT INTO City VALUES ('北京市', '1', '1');", "INSERT INTO City VALUES ('天津市', '2', '2');",
				"INSERT INTO City VALUES ('上海市', '9', '3');", "INSERT INTO City VALUES ('重庆市', '27', '4');",
				"INSERT INTO City VALUES ('邯郸市', '3', '5');", "INSERT INTO City VALUES ('石家庄市', '3', '6');", 
				"INSERT INTO City VALUES ('保定市', '3', '7');", "INSERT INTO City VALUES ('张家口市', '3', '8');",
				"INSERT INTO City VALUES ('承德市', '3', '9');", "INSERT INTO City VALUES ('唐山市', '3', '10');", 
				"INSERT INTO City VALUES ('廊坊市', '3', '11');", "INSERT INTO City VALUES ('沧州市', '3', '12');",
				"INSERT INTO City VALUES ('衡水市', '3', '13');", "INSERT INTO City VALUES ('邢台市', '3', '14');", 
				"INSERT INTO City VALUES ('秦皇岛市', '3', '15');", "INSERT INTO City VALUES ('朔州市', '4', '16');",
				"INSERT INTO City VALUES ('忻州市', '4', '17');", "INSERT INTO City VALUES ('太原市', '4', '18');", 
				"INSERT INTO City VALUES ('大同市', '4', '19');", "INSERT INTO City VALUES ('阳泉市', '4', '20');",
				"INSERT INTO City VALUES ('晋中市', '4', '21');", "INSERT INTO City VALUES ('长治市', '4', '22');",
				"INSERT INTO City VALUES ('晋城市', '4', '23');", "INSERT INTO City VALUES ('临汾市', '4', '24');",
				"INSERT INTO City VALUES ('吕梁市', '4', '25');", "INSERT INTO City VALUES ('运城市', '4', '26');",
				"INSERT INTO City VALUES ('沈阳市', '6', '27');", "INSERT INTO City VALUES ('铁岭市', '6', '28');", 
				"INSERT INTO City VALUES ('大连市', '6', '29');", "INSERT INTO City VALUES ('鞍山市', '6', '30');", 
				"INSERT INTO City VALUES ('抚顺市', '6', '31');", "INSERT INTO City VALUES ('本溪市', '6', '32');",
				"INSERT INTO City VALUES ('丹东市', '6', '33');", "INSERT INTO City VALUES ('锦州市', '6', '34');", 
				"INSERT INTO City VALUES ('营口市', '6', '35');", "INSERT INTO City VALUES ('阜新市', '6', '36');", 
				"INSERT INTO City VALUES ('辽阳市', '6', '37');", "INSERT INTO City VALUES ('朝阳市', '6', '38');", 
				"INSERT INTO City VALUES ('盘锦市', '6', '39');", "INSERT INTO City VALUES ('葫芦岛市', '6', '40');", 
				"INSERT INTO City VALUES ('长春市', '7', '41');", "INSERT INTO City VALUES ('吉林市', '7', '42');", 
				"INSERT INTO City VALUES ('延边朝鲜族自治州', '7', '43');", "INSERT INTO City VALUES ('四平市', '7', '44');", 
				"INSERT INTO City VALUES ('通化市', '7', '45');", "INSERT INTO City VALUES ('白城市', '7', '46');", 
				"INSERT INTO City VALUES ('辽源市', '7', '47');", "INSERT INTO City VALUES ('松原市', '7', '48');", 
				"INSERT INTO City VALUES ('白山市', '7', '49');", "INSERT INTO City VALUES ('哈尔滨市', '8', '50');", 
				"INSERT INTO City VALUES ('齐齐哈尔市', '8', '51');", "INSERT INTO City VALUES ('鸡西市', '8', '52');", 
				"INSERT INTO City VALUES ('牡丹江市', '8', '53');", "INSERT INTO City VALUES ('七台河市', '8', '54');", 
				"INSERT INTO City VALUES ('佳木斯市', '8', '55');", "INSERT INTO City VALUES ('鹤岗市', '8', '56');", 
				"INSERT INTO City VALUES ('双鸭山市', '8', '57');", "INSERT INTO City VALUES ('绥化市', '8', '58');", 
				"INSERT INTO City VALUES ('黑河市', '8', '59');", "INSERT INTO City VALUES ('大兴安岭地区', '8', '60');", 
				"INSERT INTO City VALUES ('伊春市', '8', '61');", "INSERT INTO City VALUES ('大庆市', '8', '62');", 
				"INSERT INTO City VALUES ('南京市', '10', '63');", "INSERT INTO City VALUES ('无锡市', '10', '64');", 
				"INSERT INTO City VALUES ('镇江市', '10', '65');", "INSERT INTO City VALUES ('苏州市', '10', '66');", 
				"INSERT INTO City VALUES ('南通市', '10', '67');", "INSERT INTO City VALUES ('扬州市', '10', '68');", 
				"INSERT INTO City VALUES ('盐城市', '10', '69');", "INSERT INTO City VALUES ('徐州市', '10', '70');", 
				"INSERT INTO City VALUES ('淮安市', '10', '71');", "INSERT INTO City VALUES ('连云港市', '10', '72');", 
				"INSERT INTO City VALUES ('常州市', '10', '73');", "INSERT INTO City VALUES ('泰州市', '10', '74');", 
				"INSERT INTO City VALUES ('宿迁市', '10', '75');", "INSERT INTO City VALUES ('舟山市', '11', '76');", 
				"INSERT INTO City VALUES ('衢州市', '11', '77');", "INSERT INTO City VALUES ('杭州市', '11', '78');", 			
				"INSERT INTO City VALUES ('湖州市', '11', '79');", "INSERT INTO City VALUES ('嘉兴市', '11', '80');", 
				"INSERT INTO City VALUES ('宁波市', '11', '81');", "INSERT INTO City VALUES ('绍兴市', '11', '82');", 
				"INSERT INTO City VALUES ('温州市', '11', '83');", "INSERT INTO City VALUES ('丽水市', '11', '84');", 
				"INSERT INTO City VALUES ('金华市', '11', '85');", "INSERT INTO City VALUES ('台州市', '11', '86');", 
				"INSERT INTO City VALUES ('合肥市', '12', '87');", "INSERT INTO City VALUES ('芜湖市', '12', '88');", 
				"INSERT INTO City VALUES ('蚌埠市', '12', '89');", "INSERT INTO City VALUES ('淮南市', '12', '90');", 
				"INSERT INTO City VALUES ('马鞍山市', '12', '91');", "INSERT INTO City VALUES ('淮北市', '12', '92');", 
				"INSERT INTO City VALUES ('铜陵市', '12', '93');", "INSERT INTO City VALUES ('安庆市', '12', '94');", 
				"INSERT INTO City VALUES ('黄山市', '12', '95');", "INSERT INTO City VALUES ('滁州市', '12', '96');",  
				"INSERT INTO City VALUES ('阜阳市', '12', '97');", "INSERT INTO City VALUES ('宿州市', '12', '98');", 
				"INSERT INTO City VALUES ('巢湖市', '12', '99');", "INSERT INTO City VALUES ('六安市', '12', '100');", 
				"INSERT INTO City VALUES ('亳州市', '12', '101');", "INSERT INTO City VALUES ('池州市', '12', '102');", 
				"INSERT INTO City VALUES ('宣城市', '12', '103');", "INSERT INTO City VALUES ('福州市', '13', '104');", 
				"INSERT INTO City VALUES ('厦门市', '13', '105');", "INSERT INTO City VALUES ('宁德市', '13', '106');", 
				"INSERT INTO City VALUES ('莆田市', '13', '107');", "INSERT INTO City VALUES ('泉州市', '13', '108');", 
				"INSERT INTO City VALUES ('漳州市', '13', '109');", "INSERT INTO City VALUES ('龙岩市', '13', '110');", 
				"INSERT INTO City VALUES ('三明市', '13', '111');", "INSERT INTO City VALUES ('南平市', '13', '112');", 
				"INSERT INTO City VALUES ('鹰潭市', '14', '113');", "INSERT INTO City VALUES ('新余市', '14', '114');", 
				"INSERT INTO City VALUES ('南昌市', '14', '115');", "INSERT INTO City VALUES ('九江市', '14', '116');", 
				"INSERT INTO City VALUES ('上饶市', '14', '117');", "INSERT INTO City VALUES ('抚州市', '14', '118');", 
				"INSERT INTO City VALUES ('宜春市', '14', '119');", "INSERT INTO City VALUES ('吉安市', '14', '120');", 
				"INSERT INTO City VALUES ('赣州市', '14', '121');", "INSERT INTO City VALUES ('景德镇市', '14', '122');",
				"INSERT INTO City VALUES ('萍乡市', '14', '123');", "INSERT INTO City VALUES ('菏泽市', '15', '124');",
				"INSERT INTO City VALUES ('济南市', '15', '125');", "INSERT INTO City VALUES ('青岛市', '15', '126');",
				"INSERT INTO City VALUES ('淄博市', '15', '127');", "INSERT INTO City VALUES ('德州市', '15', '128');",
				"INSERT INTO City VALUES ('烟台市', '15', '129');", "INSERT INTO City VALUES ('潍坊市', '15', '130');",
				"INSERT INTO City VALUES ('济宁市', '15', '131');", "INSERT INTO City VALUES ('泰安市', '15', '132');",
				"INSERT INTO City VALUES ('临沂市', '15', '133');", "INSERT INTO City VALUES ('滨州市', '15', '134');",
				"INSERT INTO City VALUES ('东营市', '15', '135');", "INSERT INTO City VALUES ('威海市', '15', '136');",
				"INSERT INTO City VALUES ('枣庄市', '15', '137');", "INSERT INTO City VALUES ('日照市', '15', '138');",
				"INSERT INTO City VALUES ('莱芜市', '15', '139');", "INSERT INTO City VALUES ('聊城市', '15', '140');",
				"INSERT INTO City VALUES ('商丘市', '16', '141');", "INSERT INTO City VALUES ('郑州市', '16', '142');",
				"INSERT INTO City VALUES ('安阳市', '16', '143');", "INSERT INTO City VALUES ('新乡市', '16', '144');",
				"INSERT INTO City VALUES ('许昌市', '16', '145');", "INSERT INTO City VALUES ('平顶山市', '16', '146');",
				"INSERT INTO City VALUES ('信阳市', '16', '147');", "INSERT INTO City VALUES ('南阳市', '16', '148');",
				"INSERT INTO City VALUES ('开封市', '16', '149');", "INSERT INTO City VALUES ('洛阳市', '16', '150');",
				"INSERT INTO City VALUES ('济源市', '16', '151');", "INSERT INTO City VALUES ('焦作市', '16', '152');",
				"INSERT INTO City VALUES ('鹤壁市', '16', '153');", "INSERT INTO City VALUES ('濮阳市', '16', '154');",
				"INSERT INTO City VALUES ('周口市', '16', '155');", "INSERT INTO City VALUES ('漯河市', '16', '156');",
				"INSERT INTO City VALUES ('驻马店市', '16', '157');", "INSERT INTO City VALUES ('三门峡市', '16', '158');",
				"INSERT INTO City VALUES ('武汉市', '17', '159');", "INSERT INTO City VALUES ('襄阳市', '17', '160');",
				"INSERT INTO City VALUES ('鄂州市', '17', '161');", "INSERT INTO City VALUES ('孝感市', '17', '162');",
				"INSERT INTO City VALUES ('黄冈市', '17', '163');", "INSERT INTO City VALUES ('黄石市', '17', '164');",
				"INSERT INTO City VALUES ('咸宁市', '17', '165');", "INSERT INTO City VALUES ('荆州市', '17', '166');",
				"INSERT INTO City VALUES ('宜昌市', '17', '167');", "INSERT INTO City VALUES ('恩施土家族苗族自治州', '17', '168');",
				"INSERT INTO City VALUES ('神农架林区', '17', '169');", "INSERT INTO City VALUES ('十堰市', '17', '170');",
				"INSERT INTO City VALUES ('随州市', '17', '171');", "INSERT INTO City VALUES ('荆门市', '17', '172');",
				"INSERT INTO City VALUES ('仙桃市', '17', '173');", "INSERT INTO City VALUES ('天门市', '17', '174');",
				"INSERT INTO City VALUES ('潜江市', '17', '175');", "INSERT INTO City VALUES ('岳阳市', '18', '176');",
				"INSERT INTO City VALUES ('长沙市', '18', '177');", "INSERT INTO City VALUES ('湘潭市', '18', '178');",
				"INSERT INTO City VALUES ('株洲市', '18', '179');", "INSERT INTO City VALUES ('衡阳市', '18', '180');",
				"INSERT INTO City VALUES ('郴州市', '18', '181');", "INSERT INTO City VALUES ('常德市', '18', '182');",
				"INSERT INTO City VALUES ('益阳市', '18', '183');", "INSERT INTO City VALUES ('娄底市', '18', '184');",
				"INSERT INTO City VALUES ('邵阳市', '18', '185');", "INSERT INTO City VALUES ('湘西土家族苗族自治州', '18', '186');",
				"INSERT INTO City VALUES ('张家界市', '18', '187');", "INSERT INTO City VALUES ('怀化市', '18', '188');",
				"INSERT INTO City VALUES ('永州市', '18', '189');", "INSERT INTO City VALUES ('广州市', '19', '190');",
				"INSERT INTO City VALUES ('汕尾市', '19', '191');", "INSERT INTO City VALUES ('阳江市', '19', '192');",
				"INSERT INTO City VALUES ('揭阳市', '19', '193');", "INSERT INTO City VALUES ('茂名市', '19', '194');",
				"INSERT INTO City VALUES ('惠州市', '19', '195');", "INSERT INTO City VALUES ('江门市', '19', '196');",
				"INSERT INTO City VALUES ('韶关市', '19', '197');", "INSERT INTO City VALUES ('梅州市', '19', '198');",
				"INSERT INTO City VALUES ('汕头市', '19', '199');", "INSERT INTO City VALUES ('深圳市', '19', '200');",
				"INSERT INTO City VALUES ('珠海市', '19', '201');", "INSERT INTO City VALUES ('佛山市', '19', '202');",
				"INSERT INTO City VALUES ('肇庆市', '19', '203');", "INSERT INTO City VALUES ('湛江市', '19', '204');",
				"INSERT INTO City VALUES ('中山市', '19', '205');", "INSERT INTO City VALUES ('河源市', '19', '206');",
				"INSERT INTO City VALUES ('清远市', '19', '207');", "INSERT INTO City VALUES ('云浮市', '19', '208');",
				"INSERT INTO City VALUES ('潮州市', '19', '209');", "INSERT INTO City VALUES ('东莞市', '19', '210');",
				"INSERT INTO City VALUES ('兰州市', '22', '211');", "INSERT INTO City VALUES ('金昌市', '22', '212');", 
				"INSERT INTO City VALUES ('白银市', '22', '213');", "INSERT INTO City VALUES ('天水市', '22', '214');", 
				"INSERT INTO City VALUES ('嘉峪关市', '22', '215');", "INSERT INTO City VALUES ('武威市', '22', '216');", 
				"INSERT INTO City VALUES ('张掖市', '22', '217');", "INSERT INTO City VALUES ('平凉市', '22', '218');", 
				"INSERT INTO City VALUES ('酒泉市', '22', '219');", "INSERT INTO City VALUES ('庆阳市', '22', '220');", 
				"INSERT INTO City VALUES ('定西市', '22', '221');", "INSERT INTO City VALUES ('陇南市', '22', '222');", 
				"INSERT INTO City VALUES ('临夏回族自治州', '22', '223');", "INSERT INTO City VALUES ('甘南藏族自治州', '22', '224');", 
				"INSERT INTO City VALUES ('成都市', '28', '225');", "INSERT INTO City VALUES ('攀枝花市', '28', '226');", 
				"INSERT INTO City VALUES ('自贡市', '28', '227');", "INSERT INTO City VALUES ('绵阳市', '28', '228');", 
				"INSERT INTO City VALUES ('南充市', '28', '229');", "INSERT INTO City VALUES ('达州市', '28', '230');", 
				"INSERT INTO City VALUES ('遂宁市', '28', '231');", "INSERT INTO City VALUES ('广安市', '28', '232');", 
				"INSERT INTO City VALUES ('巴中市', '28', '233');", "INSERT INTO City VALUES ('泸州市', '28', '234');", 
				"INSERT INTO City VALUES ('宜宾市', '28', '235');", "INSERT INTO City VALUES ('资阳市', '28', '236');", 
				"INSERT INTO City VALUES ('内江市', '28', '237');", "INSERT INTO City VALUES ('乐山市', '28', '238');", 
				"INSERT INTO City VALUES ('眉山市', '28', '239');", "INSERT INTO City VALUES ('凉山彝族自治州', '28', '240');", 
				"INSERT INTO City VALUES ('雅安市', '28', '241');", "INSERT INTO City VALUES ('甘孜藏族自治州', '28', '242');", 
				"INSERT INTO City VALUES ('阿坝藏族羌族自治州', '28', '243');", "INSERT INTO City VALUES ('德阳市', '28', '244');", 
				"INSERT INTO City VALUES ('广元市', '28', '245');", "INSERT INTO City VALUES ('贵阳市', '29', '246');", 
				"INSERT INTO City VALUES ('遵义市', '29', '247');", "INSERT INTO City VALUES ('安顺市', '29', '248');", 
				"INSERT INTO City VALUES ('黔南布依族苗族自治州', '29', '249');", "INSERT INTO City VALUES ('黔东南苗族侗族自治州', '29', '250');", 
				"INSERT INTO City VALUES ('铜仁地区', '29', '251');", "INSERT INTO City VALUES ('毕节地区', '29', '252');", 
				"INSERT INTO City VALUES ('六盘水市', '29', '253');", "INSERT INTO City VALUES ('黔西南布依族苗族自治州', '29', '254');", 
				"INSERT INTO City VALUES ('海口市', '20', '255');", "INSERT INTO City VALUES ('三亚市', '20', '256');", 
				"INSERT INTO City VALUES ('五指山市', '20', '257');", "INSERT INTO City VALUES ('琼海市', '20', '258');", 
				"INSERT INTO City VALUES ('儋州市', '20', '259');", "INSERT INTO City VALUES ('文昌市', '20', '260');", 
				"INSERT INTO City VALUES ('万宁市', '20', '261');", "INSERT INTO City VALUES ('东方市', '20', '262');", 
				"INSERT INTO City VALUES ('澄迈县', '20', '263');", "INSERT INTO City VALUES ('定安县', '20', '264');", 
				"INSERT INTO City VALUES ('屯昌县', '20', '265');", "INSERT INTO City VALUES ('临高县', '20', '266');", 
				"INSERT INTO City VALUES ('白沙黎族自治县', '20', '267');", "INSERT INTO City VALUES ('昌江黎族自治县', '20', '268');", 
				"INSERT INTO City VALUES ('乐东黎族自治县', '20', '269');", "INSERT INTO City VALUES ('陵水黎族自治县', '20', '270');", 
				"INSERT INTO City VALUES ('保亭黎族苗族自治县', '20', '271');", "INSERT INTO City VALUES ('琼中黎族苗族自治县', '20', '272');", 
				"INSERT INTO City VALUES ('西双版纳傣族自治州', '30', '273');", "INSERT INTO City VALUES ('德宏傣族景颇族自治州', '30', '274');", 
				"INSERT INTO City VALUES ('昭通市', '30', '275');", "INSERT INTO City VALUES ('昆明市', '30', '276');", 
				"INSERT INTO City VALUES ('大理白族自治州', '30', '277');", "INSERT INTO City VALUES ('红河哈尼族彝族自治州', '30', '278');", 
				"INSERT INTO City VALUES ('曲靖市', '30', '279');", "INSERT INTO City VALUES ('保山市', '30', '280');", 
				"INSERT INTO City VALUES ('文山壮族苗族自治州', '30', '281');", "INSERT INTO City VALUES ('玉溪市', '30', '282');", 
				"INSERT INTO City VALUES ('楚雄彝族自治州', '30', '283');", "INSERT INTO City VALUES ('普洱市', '30', '284');", 
				"INSERT INTO City VALUES ('临沧市', '30', '285');", "INSERT INTO City VALUES ('怒江傈傈族自治州', '30', '286');", 
				"INSERT INTO City VALUES ('迪庆藏族自治州', '30', '287');", "INSERT INTO City VALUES ('丽江市', '30', '288');", 
				"INSERT INTO City VALUES ('海北藏族自治州', '25', '289');", "INSERT INTO City VALUES ('西宁市', '25', '290');", 
				"INSERT INTO City VALUES ('海东地区', '25', '291');", "INSERT INTO City VALUES ('黄南藏族自治州', '25', '292');", 
				"INSERT INTO City VALUES ('海南藏族自治州', '25', '293');", "INSERT INTO City VALUES ('果洛藏族自治州', '25', '294');", 
				"INSERT INTO City VALUES ('玉树藏族自治州', '25', '295');", "INSERT INTO City VALUES ('海西蒙古族藏族自治州', '25', '296');", 
				"INSERT INTO City VALUES ('西安市', '23', '297');", "INSERT INTO City VALUES ('咸阳市', '23', '298');", 
				"INSERT INTO City VALUES ('延安市', '23', '299');", "INSERT INTO City VALUES ('榆林市', '23', '300');", 
				"INSERT INTO City VALUES ('渭南市', '23', '301');", "INSERT INTO City VALUES ('商洛市', '23', '302');", 
				"INSERT INTO City VALUES ('安康市', '23', '303');", "INSERT INTO City VALUES ('汉中市', '23', '304');", 
				"INSERT INTO City VALUES ('宝鸡市', '23', '305');", "INSERT INTO City VALUES ('铜川市', '23', '306');",
				"INSERT INTO City VALUES ('防城港市', '21', '307');", "INSERT INTO City VALUES ('南宁市', '21', '308');",
				"INSERT INTO City VALUES ('崇左市', '21', '309');", "INSERT INTO City VALUES ('来宾市', '21', '310');",
				"INSERT INTO City VALUES ('柳州市', '21', '311');", "INSERT INTO City VALUES ('桂林市', '21', '312');", 
				"INSERT INTO City VALUES ('梧州市', '21', '313');", "INSERT INTO City VALUES ('贺州市', '21', '314');", 
				"INSERT INTO City VALUES ('贵港市', '21', '315');", "INSERT INTO City VALUES ('玉林市', '21', '316');", 
				"INSERT INTO City VALUES ('百色市', '21', '317');", "INSERT INTO City VALUES ('钦州市', '21', '318');", 
				"INSERT INTO City VALUES ('河池市', '21', '319');", "INSERT INTO City VALUES ('北海市', '21', '320');", 
				"INSERT INTO City VALUES ('拉萨市', '31', '321');", "INSERT INTO City VALUES ('日喀则地区', '31', '322');", 
				"INSERT INTO City VALUES ('山南地区', '31', '323');", "INSERT INTO City VALUES ('林芝地区', '31', '324');", 
				"INSERT INTO City VALUES ('昌都地区', '31', '325');", "INSERT INTO City VALUES ('那曲地区', '31', '326');", 
				"INSERT INTO City VALUES ('阿里地区', '31', '327');", "INSERT INTO City VALUES ('银川市', '26', '328');", 
				"INSERT INTO City VALUES ('石嘴山市', '26', '329');", "INSERT INTO City VALUES ('吴忠市', '26', '330');", 
				"INSERT INTO City VALUES ('固原市', '26', '331');", "INSERT INTO City VALUES ('中卫市', '26', '332');", 
				"INSERT INTO City VALUES ('塔城地区', '24', '333');", "INSERT INTO City VALUES ('哈密地区', '24', '334');", 
				"INSERT INTO City VALUES ('和田地区', '24', '335');", "INSERT INTO City VALUES ('阿勒泰地区', '24', '336');", 
				"INSERT INTO City VALUES ('克孜勒苏柯尔克孜自治州', '24', '337');", "INSERT INTO City VALUES ('博尔塔拉蒙古自治州', '24', '338');", 
				"INSERT INTO City VALUES ('克拉玛依市', '24', '339');", "INSERT INTO City VALUES ('乌鲁木齐市', '24', '340');", 
				"INSERT INTO City VALUES ('石河子市', '24', '341');", "INSERT INTO City VALUES ('昌吉回族自治州', '24', '342');", 
				"INSERT INTO City VALUES ('五家渠市', '24', '343');", "INSERT INTO City VALUES ('吐鲁番地区', '24', '344');", 
				"INSERT INTO City VALUES ('巴音郭楞蒙古自治州', '24', '345');", "INSERT INTO City VALUES ('阿克苏地区', '24', '346');", 
				"INSERT INTO City VALUES ('阿拉尔市', '24', '347');", "INSERT INTO City VALUES ('喀什地区', '24', '348');", 
				"INSERT INTO City VALUES ('图木舒克市', '24', '349');", "INSERT INTO City VALUES ('伊犁哈萨克自治州', '24', '350');", 
				"INSERT INTO City VALUES ('呼伦贝尔市', '5', '351');", "INSERT INTO City VALUES ('呼和浩特市', '5', '352');",
				"INSERT INTO City VALUES ('包头市', '5', '353');", "INSERT INTO City VALUES ('乌海市', '5', '354');", 
				"INSERT INTO City VALUES ('乌兰察布市', '5', '355');", "INSERT INTO City VALUES ('通辽市', '5', '356');", 
				"INSERT INTO City VALUES ('赤峰市', '5', '357');", "INSERT INTO City VALUES ('鄂尔多斯市', '5', '358');", 
				"INSERT INTO City VALUES ('巴彦淖尔市', '5', '359');", "INSERT INTO City VALUES ('锡林郭勒盟', '5', '360');", 
				"INSERT INTO City VALUES ('兴安盟', '5', '361');", "INSERT INTO City VALUES ('阿拉善盟', '5', '362');", 
				"INSERT INTO City VALUES ('台北市', '32', '363');", "INSERT INTO City VALUES ('高雄市', '32', '364');", 
				"INSERT INTO City VALUES ('基隆市', '32', '365');", "INSERT INTO City VALUES ('台中市', '32', '366');", 
				"INSERT INTO City VALUES ('台南市', '32', '367');", "INSERT INTO City VALUES ('新竹市', '32', '368');", 
				"INSERT INTO City VALUES ('嘉义市', '32', '369');", "INSERT INTO City VALUES ('澳门特别行政区', '33', '370');", 
				"INSERT INTO City VALUES ('香港特别行政区', '34', '371');"};
		// Same transaction pattern as createProvince, written without the extra scope block; with
		// roughly eleven times as many statements, committing once instead of per INSERT matters
		// more here.
		Log.d(TAG, "createCity beginTransaction start");
		// As in createProvince, comparing this value with the one logged after beginTransaction
		// shows whether this transaction nests inside one the caller opened.
		Log.d(TAG, "createCity beginTransaction db.inTransaction():" + db.inTransaction());
		// If the caller already holds a transaction, this nests inside it: the City rows then
		// commit only when the outermost endTransaction runs, and a failure left unmarked anywhere
		// rolls back the whole outer transaction.
		db.beginTransaction();
		Log.d(TAG, "createCity beginTransaction db.inTransaction():" + db.inTransaction());
		// Statements run in array order; if the created table declares a uniqueness rule, a
		// repeated id would throw here and stop the loop before the success mark, so none of the
		// City rows would be committed.
		for (String sql : sqlArr) {
			db.execSQL(sql);
		}
		// Must be the last database step before endTransaction; without it endTransaction discards
		// every City insert made in this call.
		db.setTransactionSuccessful();
		// Commits the City rows at this point unless an outer transaction is open, in which case
		// they commit together with it.
		db.endTransaction();
		// Logged only after the commit step returns, so its absence after a start line in the log
		// means one of the City statements threw.
		Log.d(TAG, "createCity beginTransaction end");
	}
}
