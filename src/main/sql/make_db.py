#!/usr/bin/env python3
"""Makes the shipped database, res/raw/telnorel_flight.db, that BaseDatabase copies to storage on
first use. Run from the project folder: python3 src/main/sql/make_db.py"""
import os
import sqlite3

DB = os.path.join(os.path.dirname(__file__), "..", "res", "raw", "telnorel_flight.db")

SCHEMA = """
CREATE TABLE airline(id integer PRIMARY KEY AUTOINCREMENT, name text, code text, nameEn text);
CREATE TABLE banner(id integer PRIMARY KEY AUTOINCREMENT, title text, icon text, url text, description text,
    start_time text, end_time text, ord integer, code integer);
CREATE TABLE domestic(id integer PRIMARY KEY, cityName text, cityCode text, cityEName text, firstLetter text, acronym text);
CREATE TABLE international(id integer PRIMARY KEY, cityName text, cityCode text, cityEName text, firstLetter text, acronym text);
CREATE TABLE history(id integer PRIMARY KEY AUTOINCREMENT, fromName text, fromCode text, toName text, toCode text, ticketType text);
CREATE TABLE passenger(id integer PRIMARY KEY AUTOINCREMENT, name text);
CREATE TABLE dingdan(id integer PRIMARY KEY AUTOINCREMENT, type text);
"""

AIRLINES = [
    ("中国国际航空公司", "CA", "Air China"),
    ("中国东方航空公司", "MU", "China Eastern Airlines"),
    ("中国南方航空公司", "CZ", "China Southern Airlines"),
    ("海南航空公司", "HU", "Hainan Airlines"),
    ("深圳航空公司", "ZH", "Shenzhen Airlines"),
    ("厦门航空公司", "MF", "Xiamen Airlines"),
    ("四川航空公司", "3U", "Sichuan Airlines"),
    ("上海航空公司", "FM", "Shanghai Airlines"),
    ("金鹿航空", "JD", "Deer Jet"),
    ("昆明航空公司", "KY", "Kunming Airlines"),
    ("大新华快运", "GS", "Grand China Express"),
    ("大新华航空公司", "CN", "Grand China Air"),
    ("华信航空公司", "AE", "Mandarin Airlines"),
    ("山东航空公司", "SC", "Shandong Airlines"),
    ("吉祥航空公司", "HO", "Juneyao Airlines"),
    ("春秋航空公司", "9C", "Spring Airlines"),
    ("祥鹏航空公司", "8L", "Lucky Air"),
    ("华夏航空公司", "G5", "China Express Airlines"),
    ("成都航空公司", "EU", "Chengdu Airlines"),
    ("中国联合航空公司", "KN", "China United Airlines"),
    ("西部航空公司", "PN", "West Air"),
    ("奥凯航空公司", "BK", "Okay Airways"),
    ("西藏航空公司", "TV", "Tibet Airlines"),
    ("长龙航空公司", "GJ", "Loong Air"),
    ("东海航空公司", "DZ", "Donghai Airlines"),
    ("青岛航空公司", "QW", "Qingdao Airlines"),
    ("幸福航空公司", "JR", "Joy Air"),
    ("北部湾航空公司", "GX", "GX Airlines"),
    ("乌鲁木齐航空公司", "UQ", "Urumqi Air"),
]

# id, name, airport code, English name, first letter ("1" for the hot cities), acronym
DOMESTIC = [
    (1, "安庆", "AQG", "Anqing", "A", "aq"),
    (3, "包头", "BAV", "Baotou", "B", "bt"),
    (14, "北京", "PEK", "Beijing", "1", "bj"),
    (20, "长春", "CGQ", "Changchun", "C", "cc"),
    (22, "长沙", "CSX", "Changsha", "C", "cs"),
    (24, "成都", "CTU", "Chengdu", "C", "cd"),
    (30, "大连", "DLC", "Dalian", "D", "dl"),
    (35, "敦煌", "DNH", "Dunhuang", "D", "dh"),
    (45, "福州", "FOC", "Fuzhou", "F", "fz"),
    (54, "广州", "CAN", "Guangzhou", "1", "gz"),
    (56, "桂林", "KWL", "Guilin", "G", "gl"),
    (58, "贵阳", "KWE", "Guiyang", "G", "gy"),
    (60, "哈尔滨", "HRB", "Harbin", "H", "heb"),
    (62, "海口", "HAK", "Haikou", "H", "hk"),
    (66, "合肥", "HFE", "Hefei", "H", "hf"),
    (75, "济南", "TNA", "Jinan", "J", "jn"),
    (80, "昆明", "KMG", "Kunming", "K", "km"),
    (85, "兰州", "LHW", "Lanzhou", "L", "lz"),
    (88, "拉萨", "LXA", "Lhasa", "L", "ls"),
    (92, "绵阳", "MIG", "Mianyang", "M", "my"),
    (95, "南昌", "KHN", "Nanchang", "N", "nc"),
    (96, "南京", "NKG", "Nanjing", "N", "nj"),
    (98, "南宁", "NNG", "Nanning", "N", "nn"),
    (104, "青岛", "TAO", "Qingdao", "Q", "qd"),
    (112, "杭州", "HGH", "Hangzhou", "1", "hz"),
    (116, "上海", "SHA", "Shanghai", "1", "sh"),
    (120, "沈阳", "SHE", "Shenyang", "S", "sy"),
    (127, "深圳", "SZX", "Shenzhen", "1", "sz"),
    (128, "三亚", "SYX", "Sanya", "S", "sya"),
    (130, "太原", "TYN", "Taiyuan", "T", "ty"),
    (131, "天津", "TSN", "Tianjin", "T", "tj"),
    (134, "武汉", "WUH", "Wuhan", "1", "wh"),
    (136, "乌鲁木齐", "URC", "Urumqi", "W", "wlmq"),
    (137, "西安", "XIY", "Xian", "1", "xa"),
    (140, "厦门", "XMN", "Xiamen", "X", "xm"),
    (150, "银川", "INC", "Yinchuan", "Y", "yc"),
    (160, "郑州", "CGO", "Zhengzhou", "Z", "zz"),
    (167, "重庆", "CKG", "Chongqing", "1", "cq"),
]

INTERNATIONAL = [
    (1, "东京", "TYO", "Tokyo", "1", "dj"),
    (2, "首尔", "SEL", "Seoul", "1", "se"),
    (3, "香港", "HKG", "Hong Kong", "1", "xg"),
    (4, "新加坡", "SIN", "Singapore", "1", "xjp"),
    (5, "巴黎", "PAR", "Paris", "B", "bl"),
    (6, "大阪", "OSA", "Osaka", "D", "db"),
    (7, "法兰克福", "FRA", "Frankfurt", "F", "flkf"),
    (8, "吉隆坡", "KUL", "Kuala Lumpur", "J", "jlp"),
    (9, "伦敦", "LON", "London", "L", "ld"),
    (10, "洛杉矶", "LAX", "Los Angeles", "L", "lsj"),
    (11, "曼谷", "BKK", "Bangkok", "M", "mg"),
    (12, "莫斯科", "MOW", "Moscow", "M", "msk"),
    (13, "纽约", "NYC", "New York", "N", "ny"),
    (14, "台北", "TPE", "Taipei", "T", "tb"),
    (15, "温哥华", "YVR", "Vancouver", "W", "wgh"),
    (16, "悉尼", "SYD", "Sydney", "X", "xn"),
]

CITY = "INSERT INTO {}(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(?, ?, ?, ?, ?, ?)"

if os.path.exists(DB):
    os.remove(DB)
db = sqlite3.connect(DB)
db.executescript(SCHEMA)
db.executemany("INSERT INTO airline(name, code, nameEn) VALUES(?, ?, ?)", AIRLINES)
db.executemany(CITY.format("domestic"), DOMESTIC)
db.executemany(CITY.format("international"), INTERNATIONAL)
db.commit()
db.close()
