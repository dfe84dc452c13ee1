package com.lorbevia.sugar.data.repository;

import android.text.TextUtils;

import com.lorbevia.sugar.data.model.Country;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 国家数据管理类
 */

public class CountryRepo {
    /**
     * Keyed by full country name; filled once in createCountries and never modified afterwards
     * within this class.
     */
    private Map<String,Country> mCountries;
    public CountryRepo(){
        createCountries();
    }

    /**
     * Rebuilds the whole table and replaces any previous map. It is called from the constructor
     * and again from getCountries only if the field is null.
     */
    private void createCountries(){
        mCountries=new LinkedHashMap<>();
        // Keys must match each Country's full name exactly, because getCountry, getDefaultCountry
        // and getLoginCountry look entries up by these literal strings. Insertion order is kept by
        // the LinkedHashMap and is the order getCountries returns, so new entries belong in
        // alphabetical position to keep getSectionIndexs grouping letters together. The fourth
        // constructor argument is passed through unchanged.
        mCountries.put("Afghanistan",new Country("+93","AF","Afghanistan",2131231006));
        mCountries.put("Albania",new Country("+355","AL","Albania",2131231009));
        mCountries.put("Algeria",new Country("+213","DZ","Algeria",2131231053));
        mCountries.put("Andorra",new Country("+376","AD","Andorra",2131231004));
        mCountries.put("Angola",new Country("+244","AO","Angola",2131231012));
        mCountries.put("Anguilla",new Country("+1264","AI","Anguilla",2131231008));
        mCountries.put("Antigua and Barbuda",new Country("+1268","AG","Antigua and Barbuda",2131231007));
        mCountries.put("Argentina",new Country("+54","AR","Argentina",2131231013));
        mCountries.put("Armenia",new Country("+374","AM","Armenia",2131231010));
        mCountries.put("Ascension",new Country("+247","AC","Ascension",2131231003));
        mCountries.put("Australia",new Country("+61","AU","Australia",2131231016));
        mCountries.put("Austria",new Country("+43","AT","Austria",2131231015));
        mCountries.put("Azerbaijan",new Country("+994","AZ","Azerbaijan",2131231017));
        mCountries.put("Bahamas",new Country("+1242","BS","Bahamas",2131231030));
        mCountries.put("Bahrain",new Country("+973","BH","Bahrain",2131231023));
        mCountries.put("Bangladesh",new Country("+880","BD","Bangladesh",2131231019));
        mCountries.put("Barbados",new Country("+1246","BB","Barbados",2131231018));
        mCountries.put("Belarus",new Country("+375","BY","Belarus",2131231032));
        mCountries.put("Belgium",new Country("+32","BE","Belgium",2131231020));
        mCountries.put("Belize",new Country("+501","BZ","Belize",2131231033));
        mCountries.put("Benin",new Country("+229","BJ","Benin",2131231025));
        mCountries.put("Bermuda Is.",new Country("+1441","BM","Bermuda Is.",2131231026));
        mCountries.put("Bolivia",new Country("+591","BO","Bolivia",2131231028));
        mCountries.put("Botswana",new Country("+267","BW","Botswana",2131231031));
        mCountries.put("Brazil",new Country("+55","BR","Brazil",2131231029));
        mCountries.put("Brunei",new Country("+673","BN","Brunei",2131231027));
        mCountries.put("Bulgaria",new Country("+359","BG","Bulgaria",2131231022));
        mCountries.put("Burkina-faso",new Country("+226","BF","Burkina-faso",2131231021));
        mCountries.put("Burma",new Country("+95","MM","Burma",2131231113));
        mCountries.put("Burundi",new Country("+257","BI","Burundi",2131231024));
        mCountries.put("Cambodia",new Country("+855","KH","Cambodia",2131231091));
        mCountries.put("Cameroon",new Country("+237","CM","Cameroon",2131231042));
        mCountries.put("Canada",new Country("+1","CA","Canada",2131231034));
        mCountries.put("Cayman Is.",new Country("+1345","KY","Cayman Is.",2131231095));
        mCountries.put("Central African Republic",new Country("+236","CF","Central African Republic",2131231036));
        mCountries.put("Chad",new Country("+235","TD","Chad",2131231167));
        mCountries.put("Chile",new Country("+56","CL","Chile",2131231041));
        mCountries.put("China",new Country("+86","CN","China",2131231043));
        mCountries.put("Colombia",new Country("+57","CO","Colombia",2131231044));
        mCountries.put("Congo",new Country("+242","CG","Congo",2131231037));
        mCountries.put("Cook Is.",new Country("+682","CK","Cook Is.",2131231040));
        mCountries.put("Costa Rica",new Country("+506","CR","Costa Rica",2131231045));
        mCountries.put("Cuba",new Country("+53","CU","Cuba",2131231046));
        mCountries.put("Cyprus",new Country("+357","CY","Cyprus",2131231047));
        mCountries.put("Czech Republic",new Country("+420","CZ","Czech Republic",2131231048));
        mCountries.put("Denmark",new Country("+45","DK","Denmark",2131231051));
        mCountries.put("Djibouti",new Country("+253","DJ","Djibouti",2131231050));
        mCountries.put("Dominica Rep.",new Country("+1809","DO","Dominica Rep.",2131231052));
        mCountries.put("Ecuador",new Country("+593","EC","Ecuador",2131231054));
        mCountries.put("Egypt",new Country("+20","EG","Egypt",2131231056));
        mCountries.put("EI Salvador",new Country("+503","SV","EI Salvador",2131231164));
        mCountries.put("Estonia",new Country("+372","EE","Estonia",2131231055));
        mCountries.put("Ethiopia",new Country("+251","ET","Ethiopia",2131231058));
        mCountries.put("Fiji",new Country("+679","FJ","Fiji",2131231060));
        mCountries.put("Finland",new Country("+358","FI","Finland",2131231059));
        mCountries.put("France",new Country("+33","FR","France",2131231061));
        mCountries.put("French Guiana",new Country("+594","GF","French Guiana",2131231065));
        mCountries.put("French Polynesia",new Country("+689","PF","French Polynesia",2131231138));
        mCountries.put("Gabon",new Country("+241","GA","Gabon",2131231062));
        mCountries.put("Gambia",new Country("+220","GM","Gambia",2131231068));
        mCountries.put("Georgia",new Country("+995","GE","Georgia",2131231064));
        mCountries.put("Germany",new Country("+49","DE","Germany",2131231049));
        mCountries.put("Ghana",new Country("+233","GH","Ghana",2131231066));
        mCountries.put("Gibraltar",new Country("+350","GI","Gibraltar",2131231067));
        mCountries.put("Greece",new Country("+30","GR","Greece",2131231070));
        mCountries.put("Grenada",new Country("+1473","GD","Grenada",2131231063));
        mCountries.put("Guam",new Country("+1671","GU","Guam",2131231072));
        mCountries.put("Guatemala",new Country("+502","GT","Guatemala",2131231071));
        mCountries.put("Guinea",new Country("+224","GN","Guinea",2131231069));
        mCountries.put("Guyana",new Country("+592","GY","Guyana",2131231073));
        mCountries.put("Haiti",new Country("+509","HT","Haiti",2131231076));
        mCountries.put("Honduras",new Country("+504","HN","Honduras",2131231075));
        mCountries.put("Hongkong",new Country("+852","HK","Hongkong",2131231074));
        mCountries.put("Hungary",new Country("+36","HU","Hungary",2131231077));
        mCountries.put("Iceland",new Country("+354","IS","Iceland",2131231084));
        mCountries.put("India",new Country("+91","IN","India",2131231081));
        mCountries.put("Indonesia",new Country("+62","ID","Indonesia",2131231078));
        mCountries.put("Iran",new Country("+98","IR","Iran",2131231083));
        mCountries.put("Iraq",new Country("+964","IQ","Iraq",2131231082));
        mCountries.put("Ireland",new Country("+353","IE","Ireland",2131231079));
        mCountries.put("Israel",new Country("+972","IL","Israel",2131231080));
        mCountries.put("Italy",new Country("+39","IT","Italy",2131231085));
        mCountries.put("Ivory Coast",new Country("+225","CI","Ivory Coast",2131231039));
        mCountries.put("Jamaica",new Country("+1876","JM","Jamaica",2131231086));
        mCountries.put("Japan",new Country("+81","JP","Japan",2131231088));
        mCountries.put("Jordan",new Country("+962","JO","Jordan",2131231087));
        mCountries.put("Kazakstan",new Country("+7","KZ","Kazakstan",2131231096));
        mCountries.put("Kenya",new Country("+254","KE","Kenya",2131231089));
        mCountries.put("Korea",new Country("+82","KR","Korea",2131231093));
        mCountries.put("Kuwait",new Country("+965","KW","Kuwait",2131231094));
        mCountries.put("Kyrgyzstan",new Country("+996","KG","Kyrgyzstan",2131231090));
        mCountries.put("Laos",new Country("+856","LA","Laos",2131231097));
        mCountries.put("Latvia",new Country("+371","LV","Latvia",2131231106));
        mCountries.put("Lebanon",new Country("+961","LB","Lebanon",2131231098));
        mCountries.put("Lesotho",new Country("+266","LS","Lesotho",2131231103));
        mCountries.put("Liberia",new Country("+231","LR","Liberia",2131231102));
        mCountries.put("Libya",new Country("+218","LY","Libya",2131231107));
        mCountries.put("Liechtenstein",new Country("+423","LI","Liechtenstein",2131231100));
        mCountries.put("Lithuania",new Country("+370","LT","Lithuania",2131231104));
        mCountries.put("Luxembourg",new Country("+352","LU","Luxembourg",2131231105));
        mCountries.put("Macao",new Country("+853","MO","Macao",2131231115));
        mCountries.put("Madagascar",new Country("+261","MG","Madagascar",2131231111));
        mCountries.put("Malawi",new Country("+265","MW","Malawi",2131231122));
        mCountries.put("Malaysia",new Country("+60","MY","Malaysia",2131231124));
        mCountries.put("Maldives",new Country("+960","MV","Maldives",2131231121));
        mCountries.put("Mali",new Country("+223","ML","Mali",2131231112));
        mCountries.put("Malta",new Country("+356","MT","Malta",2131231119));
        mCountries.put("Mariana Is",new Country("+1670","MP","Mariana Is",2131231116));
        mCountries.put("Martinique",new Country("+596","MQ","Martinique",2131231117));
        mCountries.put("Mauritius",new Country("+230","MU","Mauritius",2131231120));
        mCountries.put("Mexico",new Country("+52","MX","Mexico",2131231123));
        mCountries.put("Moldova",new Country("+373","MD","Moldova",2131231110));
        mCountries.put("Monaco",new Country("+377","MC","Monaco",2131231109));
        mCountries.put("Mongolia",new Country("+976","MN","Mongolia",2131231114));
        mCountries.put("Montserrat Is",new Country("+1664","MS","Montserrat Is",2131231118));
        mCountries.put("Morocco",new Country("+212","MA","Morocco",2131231108));
        mCountries.put("Mozambique",new Country("+258","MZ","Mozambique",2131231125));
        mCountries.put("Namibia",new Country("+264","NA","Namibia",2131231126));
        mCountries.put("Nauru",new Country("+674","NR","Nauru",2131231133));
        mCountries.put("Nepal",new Country("+977","NP","Nepal",2131231132));
        mCountries.put("Netherlands",new Country("+31","NL","Netherlands",2131231130));
        mCountries.put("Netherlands Antilles",new Country("+599","AN","Netherlands Antilles",2131231011));
        mCountries.put("New Zealand",new Country("+64","NZ","New Zealand",2131231134));
        mCountries.put("Nicaragua",new Country("+505","NI","Nicaragua",2131231129));
        mCountries.put("Niger",new Country("+227","NE","Niger",2131231127));
        mCountries.put("Nigeria",new Country("+234","NG","Nigeria",2131231128));
        mCountries.put("North Korea",new Country("+850","KP","North Korea",2131231092));
        mCountries.put("Norway",new Country("+47","NO","Norway",2131231131));
        mCountries.put("Oman",new Country("+968","OM","Oman",2131231135));
        mCountries.put("Pakistan",new Country("+92","PK","Pakistan",2131231141));
        mCountries.put("Panama",new Country("+507","PA","Panama",2131231136));
        mCountries.put("Papua New Cuinea",new Country("+675","PG","Papua New Cuinea",2131231139));
        mCountries.put("Paraguay",new Country("+595","PY","Paraguay",2131231145));
        mCountries.put("Peru",new Country("+51","PE","Peru",2131231137));
        mCountries.put("Philippines",new Country("+63","PH","Philippines",2131231140));
        mCountries.put("Poland",new Country("+48","PL","Poland",2131231142));
        mCountries.put("Portugal",new Country("+351","PT","Portugal",2131231144));
        mCountries.put("Puerto Rico",new Country("+1787","PR","Puerto Rico",2131231143));
        mCountries.put("Qatar",new Country("+974","QA","Qatar",2131231146));
        mCountries.put("Reunion",new Country("+262","RE","Reunion",2131231147));
        mCountries.put("Romania",new Country("+40","RO","Romania",2131231148));
        mCountries.put("Russia",new Country("+7","RU","Russia",2131231149));
        mCountries.put("Samoa Eastern",new Country("+1684","AS","Samoa Eastern",2131231014));
        mCountries.put("Samoa Western",new Country("+685","WS","Samoa Western",2131231187));
        mCountries.put("San Marino",new Country("+378","SM","San Marino",2131231159));
        mCountries.put("Sao Tome and Principe",new Country("+239","ST","Sao Tome and Principe",2131231163));
        mCountries.put("Saudi Arabia",new Country("+966","SA","Saudi Arabia",2131231150));
        mCountries.put("Senegal",new Country("+221","SN","Senegal",2131231160));
        mCountries.put("Seychelles",new Country("+248","SC","Seychelles",2131231152));
        mCountries.put("Sierra Leone",new Country("+232","SL","Sierra Leone",2131231158));
        mCountries.put("Singapore",new Country("+65","SG","Singapore",2131231155));
        mCountries.put("Slovakia",new Country("+421","SK","Slovakia",2131231157));
        mCountries.put("Slovenia",new Country("+386","SI","Slovenia",2131231156));
        mCountries.put("Solomon Is",new Country("+677","SB","Solomon Is",2131231151));
        mCountries.put("Somalia",new Country("+252","SO","Somalia",2131231161));
        mCountries.put("South Africa",new Country("+27","ZA","South Africa",2131231190));
        mCountries.put("Spain",new Country("+34","ES","Spain",2131231057));
        mCountries.put("Sri Lanka",new Country("+94","LK","Sri Lanka",2131231101));
        mCountries.put("St.Lucia",new Country("+1758","LC","St.Lucia",2131231099));
        mCountries.put("St.Vincent",new Country("+1784","VC","St.Vincent",2131231184));
        mCountries.put("Sudan",new Country("+249","SD","Sudan",2131231153));
        mCountries.put("Suriname",new Country("+597","SR","Suriname",2131231162));
        mCountries.put("Swaziland",new Country("+268","SZ","Swaziland",2131231166));
        mCountries.put("Sweden",new Country("+46","SE","Sweden",2131231154));
        mCountries.put("Switzerland",new Country("+41","CH","Switzerland",2131231038));
        mCountries.put("Syria",new Country("+963","SY","Syria",2131231165));
        mCountries.put("Taiwan",new Country("+886","TW","Taiwan",2131231176));
        mCountries.put("Tajikstan",new Country("+992","TJ","Tajikstan",2131231170));
        mCountries.put("Tanzania",new Country("+255","TZ","Tanzania",2131231177));
        mCountries.put("Thailand",new Country("+66","TH","Thailand",2131231169));
        mCountries.put("Togo",new Country("+228","TG","Togo",2131231168));
        mCountries.put("Tonga",new Country("+676","TO","Tonga",2131231173));
        mCountries.put("Trinidad and Tobago",new Country("+1868","TT","Trinidad and Tobago",2131231175));
        mCountries.put("Tunisia",new Country("+216","TN","Tunisia",2131231172));
        mCountries.put("Turkey",new Country("+90","TR","Turkey",2131231174));
        mCountries.put("Turkmenistan",new Country("+993","TM","Turkmenistan",2131231171));
        mCountries.put("Uganda",new Country("+256","UG","Uganda",2131231179));
        mCountries.put("Ukraine",new Country("+380","UA","Ukraine",2131231178));
        mCountries.put("United Arab Emirates",new Country("+971","AE","United Arab Emirates",2131231005));
        mCountries.put("United Kiongdom",new Country("+44","UK","United Kiongdom",2131231180));
        mCountries.put("United States of America",new Country("+1","US","United States of America",2131231181));
        mCountries.put("Uruguay",new Country("+598","UY","Uruguay",2131231182));
        mCountries.put("Uzbekistan",new Country("+998","UZ","Uzbekistan",2131231183));
        mCountries.put("Venezuela",new Country("+58","VE","Venezuela",2131231185));
        mCountries.put("Vietnam",new Country("+84","VN","Vietnam",2131231186));
        mCountries.put("Yemen",new Country("+967","YE","Yemen",2131231188));
        mCountries.put("Yugoslavia",new Country("+381","YU","Yugoslavia",2131231189));
        mCountries.put("Zaire",new Country("+243","CD","Zaire",2131231035));
        mCountries.put("Zambia",new Country("+260","ZM","Zambia",2131231191));
        mCountries.put("Zimbabwe",new Country("+263","ZW","Zimbabwe",2131231192));
    }

    /**
     * Returns a new list on every call, so callers may sort or edit it without touching the stored
     * map. Order follows insertion order in createCountries, starting with Afghanistan.
     */
    public List<Country> getCountries() {
        if (mCountries==null){
            createCountries();
        }
        return new ArrayList<>(mCountries.values());
    }

    /**
     * Only the exact, case-sensitive name "Malaysia" returns its own entry. Any other name,
     * including null or an empty string, falls back to the default country, so this never returns
     * the entry for another name.
     */
    public Country getCountry(String name){
        if (TextUtils.equals(name,"Malaysia")){
            return mCountries.get(name);
        }

        return getDefaultCountry();
    }
    /**
     * Lookup by literal key; if the "Indonesia" entry were renamed or removed this would return
     * null.
     */
    public Country getDefaultCountry(){
        return mCountries.get("Indonesia");
    }

    /**
     * Builds a fixed, hand-ordered list for login, with Indonesia first, then Malaysia. Each name
     * must match a key in createCountries character for character, such as "United Kiongdom" and
     * "Hongkong", otherwise Map.get returns null and a null element is added to the list rather
     * than skipped. A new list is built on every call.
     */
    public List<Country> getLoginCountry(){
        List<Country> countries=new ArrayList<>();
        countries.add(mCountries.get("Indonesia"));
        countries.add(mCountries.get("Malaysia"));
        countries.add(mCountries.get("United States of America"));
        countries.add(mCountries.get("Russia"));
        countries.add(mCountries.get("United Kiongdom"));
        countries.add(mCountries.get("Australia"));
        countries.add(mCountries.get("Philippines"));
        countries.add(mCountries.get("New Zealand"));
        countries.add(mCountries.get("Singapore"));
        countries.add(mCountries.get("Thailand"));
        countries.add(mCountries.get("Japan"));
        countries.add(mCountries.get("Korea"));
        countries.add(mCountries.get("Vietnam"));
        countries.add(mCountries.get("Hongkong"));
        countries.add(mCountries.get("Macao"));
        countries.add(mCountries.get("Taiwan"));
        countries.add(mCountries.get("India"));
        countries.add(mCountries.get("Kuwait"));
        countries.add(mCountries.get("Saudi Arabia"));
        countries.add(mCountries.get("Nepal"));
        countries.add(mCountries.get("Qatar"));
        return countries;
    }

    /**
     * Maps each upper-cased first letter of a country's full name to the index of the first
     * country in the list that starts with it. For example, with the full list from getCountries,
     * "A" maps to 0 (Afghanistan) and "B" maps to 13 (Bahamas, the first entry after the thirteen
     * A-names). The indexes are only usable as jump targets if the list is grouped by first
     * letter. A letter that appears again later keeps its first index. An empty list gives an
     * empty map, and the HashMap keeps no letter order.
     */
    public Map<String, Integer> getSectionIndexs(List<Country> countries){
        int cursor=0;
        int listSize=countries.size();
        Map<String,Integer> sections=new HashMap<>();
        while (cursor < listSize) {
            Country country=countries.get(cursor);
            // A country whose full name is empty makes substring throw, and a null full name
            // throws as well. toUpperCase uses the default locale.
            String section=country.getFullName().substring(0,1).toUpperCase();
            // Only the first occurrence is recorded, so later countries with the same letter never
            // overwrite the section start.
            if (!sections.containsKey(section)){
                sections.put(section, cursor);
            }
            ++cursor;
        }
        return sections;
    }

}
