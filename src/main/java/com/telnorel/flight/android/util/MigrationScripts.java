/*
 * Maps keys of the form "<from>to<to>" to SQL scripts that move the local database from one schema
 * version to another. A separate "config" key creates the config table and seeds row 1 with
 * version 1.01. Each statement in a script ends in a semicolon, which is the separator
 * BaseDatabase.execScript splits on. Longer upgrade paths are built by concatenating shorter
 * entries, so the static block must put each entry before any later line reads it with
 * scripts.get.
 */
package com.telnorel.flight.android.util;

import java.util.HashMap;
import java.util.Map;

public final class MigrationScripts {
	/**
	 * Public, mutable and filled once by the static initializer. get returns null for a version
	 * pair with no entry, so callers must handle pairs that are not listed.
	 */
	public static Map<String, String> scripts = new HashMap<String, String>();
	static {
		// The seeded version '1.01' is the from-version used by the longest keys below, such as
		// "1.01to1.40".
		scripts.put("config", "Create TABLE config(version text,updateTime text,id integer PRIMARY KEY AUTOINCREMENT);"
				+ "insert into config(id, version, updateTime) values(1, '1.01', '');");
		
		scripts.put("1.01to1.02", "ALTER TABLE passenger ADD COLUMN createTime text;");

		// Composition example: this equals the 1.01to1.02 passenger column plus a dingdan
		// createTime column, two ALTER statements in all.
		scripts.put("1.01to1.03", scripts.get("1.01to1.02") + "ALTER TABLE dingdan ADD COLUMN createTime text;");
		scripts.put("1.02to1.03", "ALTER TABLE dingdan ADD COLUMN createTime text;");
		// ADD COLUMN fails if the column already exists, so each script must run only against a
		// database that still lacks the columns it adds.
		scripts.put("1.03to1.03", "ALTER TABLE dingdan ADD COLUMN createTime text;");

		// Expands to seven ALTER statements: passenger createTime, dingdan createTime, then
		// dingdan price, pnr, description and data, and finally passenger phone.
		scripts.put("1.01to1.04", scripts.get("1.01to1.02") + scripts.get("1.02to1.03") + "ALTER TABLE dingdan ADD COLUMN price text;"
				+ "ALTER TABLE dingdan ADD COLUMN pnr text;ALTER TABLE dingdan ADD COLUMN description text;"
				+ "ALTER TABLE dingdan ADD COLUMN data text;ALTER TABLE passenger ADD COLUMN phone text;");
		scripts.put("1.02to1.04", scripts.get("1.02to1.03") + "ALTER TABLE dingdan ADD COLUMN price text;"
				+ "ALTER TABLE dingdan ADD COLUMN pnr text;ALTER TABLE dingdan ADD COLUMN description text;"
				+ "ALTER TABLE dingdan ADD COLUMN data text;ALTER TABLE passenger ADD COLUMN phone text;");
		scripts.put("1.03to1.04", "ALTER TABLE dingdan ADD COLUMN price text;"
				+ "ALTER TABLE dingdan ADD COLUMN pnr text;ALTER TABLE dingdan ADD COLUMN description text;"
				+ "ALTER TABLE dingdan ADD COLUMN data text;ALTER TABLE passenger ADD COLUMN phone text;");
		scripts.put("1.04to1.04", "ALTER TABLE dingdan ADD COLUMN price text;"
				+ "ALTER TABLE dingdan ADD COLUMN pnr text;ALTER TABLE dingdan ADD COLUMN description text;"
				+ "ALTER TABLE dingdan ADD COLUMN data text;ALTER TABLE passenger ADD COLUMN phone text;");

		// Expands to ten ALTER statements: the seven of 1.01to1.04 plus passenger sex, lastName
		// and firstName.
		scripts.put("1.01to1.06", scripts.get("1.01to1.02") + scripts.get("1.02to1.03") + scripts.get("1.03to1.04")
				+ "ALTER TABLE passenger ADD COLUMN sex text;ALTER TABLE passenger ADD COLUMN lastName text;" +
						"ALTER TABLE passenger ADD COLUMN firstName text;");
		scripts.put("1.04to1.06", "ALTER TABLE passenger ADD COLUMN sex text;" +
				"ALTER TABLE passenger ADD COLUMN lastName text;ALTER TABLE passenger ADD COLUMN firstName text;");
		scripts.put("1.05to1.06", "ALTER TABLE passenger ADD COLUMN sex text;" +
				"ALTER TABLE passenger ADD COLUMN lastName text;ALTER TABLE passenger ADD COLUMN firstName text;");
		
		// Adds one UPDATE of the JD airline name after the schema changes up to 1.06. A
		// fixed-value UPDATE gives the same result when repeated.
		scripts.put("1.01to1.10", scripts.get("1.01to1.02") + scripts.get("1.02to1.03") + scripts.get("1.03to1.04")
				+ scripts.get("1.04to1.06") + "UPDATE airline SET name='首都航空' WHERE code='JD';");
		scripts.put("1.06to1.10", "UPDATE airline SET name='首都航空' WHERE code='JD';");
		
		// Appends the same JD UPDATE again on top of 1.01to1.10, so that statement runs twice.
		// Because it sets a fixed value, the second run changes nothing.
		scripts.put("1.01to1.11", scripts.get("1.01to1.10") + "UPDATE airline SET name='首都航空' WHERE code='JD';");
		scripts.put("1.10to1.11", "UPDATE airline SET name='首都航空' WHERE code='JD';");
		
		// The keys from 1.01 to 1.12 through 1.3 all reuse the 1.01to1.11 script unchanged, so
		// upgrading from 1.01 to any of them runs exactly the same statements.
		scripts.put("1.01to1.12", scripts.get("1.01to1.11"));
		
		scripts.put("1.01to1.13", scripts.get("1.01to1.11"));
		
		scripts.put("1.01to1.14", scripts.get("1.01to1.11"));
		
		scripts.put("1.01to1.15", scripts.get("1.01to1.11"));
		
		scripts.put("1.01to1.16", scripts.get("1.01to1.11"));
		
		scripts.put("1.01to1.17", scripts.get("1.01to1.11"));
		
		scripts.put("1.01to1.2", scripts.get("1.01to1.11"));
		
		scripts.put("1.01to1.3", scripts.get("1.01to1.11"));
		
		// Adds a dingdan flag column, renames four airlines by code and inserts one NS airline
		// row. Unlike the UPDATEs, the INSERT adds another NS row on every run, so this script
		// must run only once per database.
		scripts.put("1.01to1.31", scripts.get("1.01to1.11") + "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"
				+ "ALTER TABLE dingdan ADD COLUMN flag text;"
				+ "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"
				+ "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"
				+ "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"
				+ "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");
		// Every from-version from 1.13 through 1.3 shares this identical text for reaching 1.31.
		scripts.put("1.13to1.31", 
				"UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"
						+ "ALTER TABLE dingdan ADD COLUMN flag text;"
						+ "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"
						+ "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"
						+ "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"
						+ "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");
		scripts.put("1.14to1.31", "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"
				+ "ALTER TABLE dingdan ADD COLUMN flag text;"
				+ "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"
				+ "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"
				+ "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"
				+ "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");
		scripts.put("1.15to1.31", "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"
				+ "ALTER TABLE dingdan ADD COLUMN flag text;"
				+ "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"
				+ "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"
				+ "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"
				+ "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");
		scripts.put("1.16to1.31", "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"
				+ "ALTER TABLE dingdan ADD COLUMN flag text;"
				+ "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"
				+ "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"
				+ "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"
				+ "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");
		scripts.put("1.17to1.31", "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"
				+ "ALTER TABLE dingdan ADD COLUMN flag text;"
				+ "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"
				+ "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"
				+ "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"
				+ "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");
		scripts.put("1.2to1.31", "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"
				+ "ALTER TABLE dingdan ADD COLUMN flag text;"
				+ "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"
				+ "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"
				+ "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"
				+ "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");
		scripts.put("1.3to1.31", "UPDATE airline SET name='昆明航空', nameEn='KunMing Airline' WHERE code='KY';"
				+ "ALTER TABLE dingdan ADD COLUMN flag text;"
				+ "UPDATE airline SET name='天津航空', nameEn='TianJin Airline' WHERE code='GS';"
				+ "UPDATE airline SET name='大新华航空', nameEn='Grand China Air' WHERE code='CN';"
				+ "UPDATE airline SET name='华信航空', nameEn='Mandarin Airlines' WHERE code='AE';"
				+ "insert into airline(nameEn, name, code) values('HeBei Airline', '河北航空', 'NS');");
		
		// From 1.01, version 1.32 runs the same statements as 1.31.
		scripts.put("1.01to1.32", scripts.get("1.01to1.31"));
		
		// The step to 1.40 only deletes dingdan rows whose type is '2'. Every other key ending in
		// "to1.40" below consists of that single DELETE.
		scripts.put("1.01to1.40", scripts.get("1.01to1.32") + "DELETE FROM dingdan WHERE type='2';");
		scripts.put("1.13to1.40", "DELETE FROM dingdan WHERE type='2';");
		scripts.put("1.14to1.40", "DELETE FROM dingdan WHERE type='2';");
		scripts.put("1.15to1.40", "DELETE FROM dingdan WHERE type='2';");
		scripts.put("1.16to1.40", "DELETE FROM dingdan WHERE type='2';");
		scripts.put("1.17to1.40", "DELETE FROM dingdan WHERE type='2';");
		scripts.put("1.2to1.40", "DELETE FROM dingdan WHERE type='2';");
		scripts.put("1.3to1.40", "DELETE FROM dingdan WHERE type='2';");
		scripts.put("1.31to1.40", "DELETE FROM dingdan WHERE type='2';");
		scripts.put("1.32to1.40", "DELETE FROM dingdan WHERE type='2';");
	}
}
