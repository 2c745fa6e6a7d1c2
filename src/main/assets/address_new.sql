-- 地区库 address_new.db3 的源文件（AssetsDatabaseManager 从 assets 复制后由 db/MyDBHelper、MyDBHelper1 查询）
-- 生成：cd src/main/assets && rm -f address_new.db3 && python3 -c "import sqlite3; c = sqlite3.connect('address_new.db3'); c.executescript(open('address_new.sql', encoding='utf-8').read()); c.commit()"
-- sp_district: level 1 省, 2 市, 3 区县; upid 为上级 id（省为 0）
-- address: region_id 与 sp_district.id 相同，region_name 为名称

CREATE TABLE sp_district (
    id TEXT PRIMARY KEY,
    name TEXT NOT NULL,
    level TEXT NOT NULL,
    upid TEXT NOT NULL
);

CREATE TABLE address (
    region_id TEXT PRIMARY KEY,
    region_name TEXT NOT NULL
);

INSERT INTO sp_district (id, name, level, upid) VALUES
    ('110000', '北京市', '1', '0'),
    ('110100', '北京市', '2', '110000'),
    ('110101', '东城区', '3', '110100'),
    ('110102', '西城区', '3', '110100'),
    ('110105', '朝阳区', '3', '110100'),
    ('110108', '海淀区', '3', '110100'),
    ('310000', '上海市', '1', '0'),
    ('310100', '上海市', '2', '310000'),
    ('310101', '黄浦区', '3', '310100'),
    ('310104', '徐汇区', '3', '310100'),
    ('310115', '浦东新区', '3', '310100'),
    ('330000', '浙江省', '1', '0'),
    ('330100', '杭州市', '2', '330000'),
    ('330102', '上城区', '3', '330100'),
    ('330106', '西湖区', '3', '330100'),
    ('440000', '广东省', '1', '0'),
    ('440100', '广州市', '2', '440000'),
    ('440104', '越秀区', '3', '440100'),
    ('440105', '海珠区', '3', '440100'),
    ('440106', '天河区', '3', '440100'),
    ('440300', '深圳市', '2', '440000'),
    ('440304', '福田区', '3', '440300'),
    ('440305', '南山区', '3', '440300');

INSERT INTO address (region_id, region_name) SELECT id, name FROM sp_district;
