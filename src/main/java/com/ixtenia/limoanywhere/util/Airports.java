/*
 * Builds a lookup table from three-character string codes to map coordinates, held in one public
 * static HashMap that a static initializer fills when the class is first initialized. Callers read
 * a position with AIRPORTS.get(code), which returns a Google Maps LatLng, or null when the code is
 * absent. The class declares no methods, so the map is the only shared state. No call order is
 * needed, because the JVM runs the initializer before the field can first be read.
 */
package com.ixtenia.limoanywhere.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts purely as a holder of static data: the table belongs to the class itself, so no instance is
 * needed to read it.
 */
public class Airports {
	/**
	 * Keys are matched with String.equals and hashCode, so lookups are exact and case-sensitive:
	 * "ATL" finds an entry, while "atl" or " ATL" returns null, as does get(null), since no null
	 * key is ever put. LatLng values are immutable, so a returned coordinate can be shared freely.
	 * The field itself is public, static and not final, so any code can add, replace or remove
	 * entries or reassign the map, and every reader sees that change. Iterating the map yields
	 * entries in hash order, not in the order they are put below.
	 */
	public static Map<String, LatLng> AIRPORTS= new HashMap<String, LatLng>();
	static {
	    // Worked lookup: AIRPORTS.get("ANC") yields latitude 61.1808478 and longitude
	    // -149.9925609. The trailing zeros in the literals do not change the stored double values.
	    AIRPORTS.put("ANC", new LatLng(61.18084780, -149.99256090));
	    AIRPORTS.put("FLO", new LatLng(34.19350620, -79.72974760));
	    // Every latitude in this table is positive and every longitude negative, so all points lie
	    // north of the equator and west of the prime meridian. Latitudes run from about 20.9 to
	    // 64.8 and longitudes from about -164.4 to -68.4. All of these fall inside the ranges
	    // LatLng accepts without clamping or wrapping.
	    AIRPORTS.put("ATL", new LatLng(33.64083670, -84.44566810));
	    AIRPORTS.put("BQK", new LatLng(31.25451760, -81.47034770));
	    AIRPORTS.put("RIV", new LatLng(33.89140310, -117.25073600));
	    AIRPORTS.put("CDC", new LatLng(37.69569600, -113.09802820));
	    AIRPORTS.put("TUL", new LatLng(36.18926500, -95.88903700));
	    AIRPORTS.put("ISP", new LatLng(40.78955680, -73.09753160));
	    AIRPORTS.put("SAF", new LatLng(35.61927800, -106.08333530));
	    AIRPORTS.put("TRI", new LatLng(36.47572300, -82.40797360));
	    AIRPORTS.put("ADS", new LatLng(32.96991790, -96.83641950));
	    AIRPORTS.put("FCM", new LatLng(44.82665600, -93.44755800));
	    AIRPORTS.put("SCE", new LatLng(40.85014980, -77.84705880));
	    AIRPORTS.put("EUG", new LatLng(44.12289150, -123.21344700));
	    // This entry carries four decimal places rather than eight. One unit in the fourth place
	    // of latitude is about 11 m north-south, so this point is coarser than entries written to
	    // eight places, which resolve to about a millimetre.
	    AIRPORTS.put("BGM", new LatLng(42.20870000, -75.97970000));
	    AIRPORTS.put("PLN", new LatLng(45.56995640, -84.78606200));
	    AIRPORTS.put("VNY", new LatLng(34.20003000, -118.49143370));
	    AIRPORTS.put("RAC", new LatLng(42.76029710, -87.81452060));
	    AIRPORTS.put("CIN", new LatLng(42.04662410, -94.78585850));
	    AIRPORTS.put("GPT", new LatLng(30.40709120, -89.07278260));
	    AIRPORTS.put("ITH", new LatLng(42.48858450, -76.46151360));
	    AIRPORTS.put("CLE", new LatLng(41.40645180, -81.85481700));
	    AIRPORTS.put("JFK", new LatLng(40.64284470, -73.78594540));
	    AIRPORTS.put("IDA", new LatLng(43.51487820, -112.06736880));
	    AIRPORTS.put("PSC", new LatLng(46.25995640, -119.11610840));
	    AIRPORTS.put("SHV", new LatLng(32.45471000, -93.82838400));
	    AIRPORTS.put("NQX", new LatLng(24.57619200, -81.68882900));
	    AIRPORTS.put("DOV", new LatLng(39.12856380, -75.46468440));
	    AIRPORTS.put("SBY", new LatLng(38.34000710, -75.51105780));
	    AIRPORTS.put("CMH", new LatLng(39.99804620, -82.88409600));
	    AIRPORTS.put("TOL", new LatLng(41.59608200, -83.80521800));
	    AIRPORTS.put("BAD", new LatLng(32.49752900, -93.59139390));
	    AIRPORTS.put("BUR", new LatLng(34.19642180, -118.35052240));
	    AIRPORTS.put("DLH", new LatLng(46.84052020, -92.20465490));
	    AIRPORTS.put("ONA", new LatLng(44.07444620, -91.70637230));
	    AIRPORTS.put("ABE", new LatLng(40.63843620, -75.43452650));
	    AIRPORTS.put("GUC", new LatLng(38.53258100, -106.93044700));
	    AIRPORTS.put("TMB", new LatLng(25.64798020, -80.43357720));
	    AIRPORTS.put("LIT", new LatLng(34.72907820, -92.22226330));
	    AIRPORTS.put("MQT", new LatLng(46.34961190, -87.38716310));
	    AIRPORTS.put("GRB", new LatLng(44.48297100, -88.12203340));
	    AIRPORTS.put("SVN", new LatLng(32.00776380, -81.15821120));
	    AIRPORTS.put("LUK", new LatLng(39.10579970, -84.42642450));
	    AIRPORTS.put("DVT", new LatLng(33.68452490, -112.08297450));
	    AIRPORTS.put("LFT", new LatLng(30.20845000, -91.99316800));
	    // A longitude below -150, as here, is still inside LatLng's -180 to 180 range, so it is
	    // stored as written rather than wrapped around.
	    AIRPORTS.put("OGG", new LatLng(20.89280500, -156.43877900));
	    AIRPORTS.put("LBB", new LatLng(33.65646720, -101.82261880));
	    AIRPORTS.put("BUF", new LatLng(42.93995170, -78.72844050));
	    // Latitude has four decimals and longitude only three. A thousandth of a degree of
	    // longitude at 38.69 degrees is about 87 m (111.32 km × cos 38.69° × 0.001), so this entry
	    // is coarser east-west than most.
	    AIRPORTS.put("SMF", new LatLng(38.69260000, -121.59100000));
	    AIRPORTS.put("CVG", new LatLng(39.04930140, -84.67125140));
	    AIRPORTS.put("GNV", new LatLng(29.69548820, -82.27231100));
	    AIRPORTS.put("AMA", new LatLng(35.21997360, -101.70651340));
	    AIRPORTS.put("MCO", new LatLng(28.43138280, -81.30843740));
	    AIRPORTS.put("LSV", new LatLng(36.23580200, -115.03444700));
	    AIRPORTS.put("RSW", new LatLng(26.53925900, -81.76236700));
	    AIRPORTS.put("EAT", new LatLng(47.39858900, -120.20676910));
	    AIRPORTS.put("SEA", new LatLng(47.44443000, -122.30049700));
	    AIRPORTS.put("OQU", new LatLng(41.59933390, -71.41519080));
	    AIRPORTS.put("AUS", new LatLng(30.19410000, -97.66630000));
	    AIRPORTS.put("RDU", new LatLng(35.89958400, -78.76893600));
	    AIRPORTS.put("LAX", new LatLng(33.94280900, -118.40470640));
	    AIRPORTS.put("ICT", new LatLng(37.65150340, -97.42875800));
	    AIRPORTS.put("BIL", new LatLng(45.80988350, -108.53906380));
	    AIRPORTS.put("CKB", new LatLng(39.29638900, -80.22805600));
	    AIRPORTS.put("PSM", new LatLng(43.07883780, -70.81083730));
	    AIRPORTS.put("GSP", new LatLng(34.89076670, -82.21682520));
	    AIRPORTS.put("HRL", new LatLng(26.21952600, -97.66296200));
	    AIRPORTS.put("CRP", new LatLng(27.77115000, -97.50564390));
	    AIRPORTS.put("BOS", new LatLng(42.36327400, -71.02566400));
	    AIRPORTS.put("HVN", new LatLng(41.26404310, -72.88577120));
	    AIRPORTS.put("BLI", new LatLng(48.79229300, -122.53679700));
	    AIRPORTS.put("ONT", new LatLng(34.05480700, -117.60034440));
	    AIRPORTS.put("AVP", new LatLng(41.33732150, -75.72538340));
	    AIRPORTS.put("SAC", new LatLng(38.51370740, -121.49837180));
	    AIRPORTS.put("PAO", new LatLng(37.45919330, -122.11443880));
	    AIRPORTS.put("HFD", new LatLng(41.73853910, -72.65307940));
	    AIRPORTS.put("PHX", new LatLng(33.43220000, -112.00700000));
	    AIRPORTS.put("CMI", new LatLng(40.04012650, -88.27045700));
	    AIRPORTS.put("POB", new LatLng(35.17758790, -79.01992900));
	    AIRPORTS.put("SPS", new LatLng(33.99717320, -98.50654190));
	    AIRPORTS.put("CAE", new LatLng(33.93844700, -81.12305970));
	    AIRPORTS.put("MHK", new LatLng(39.13717070, -96.67039190));
	    AIRPORTS.put("GJT", new LatLng(39.12245660, -108.52503130));
	    AIRPORTS.put("BLM", new LatLng(40.18559160, -74.12280210));
	    AIRPORTS.put("ROC", new LatLng(43.12799500, -77.66609800));
	    // This is the westernmost longitude in the table, -164.4423277. A LatLng built from it
	    // keeps that value, because it is above -180.
	    AIRPORTS.put("SOL", new LatLng(64.56064130, -164.44232770));
	    AIRPORTS.put("PHL", new LatLng(39.87531140, -75.24951990));
	    AIRPORTS.put("SLC", new LatLng(40.78979180, -111.97845890));
	    AIRPORTS.put("HDN", new LatLng(40.48289660, -107.21878860));
	    // Compared with the JFK entry, this point is 0.13169 degrees further north, about 14.6 km.
	    // It is also 0.08605 degrees further west, about 7.3 km at this latitude, because a degree
	    // of longitude shrinks with the cosine of latitude. That puts the two roughly 16 km apart;
	    // the table stores only points, so any such distance must be computed by the caller.
	    AIRPORTS.put("LGA", new LatLng(40.77453460, -73.87199050));
	    AIRPORTS.put("LEX", new LatLng(38.03520080, -84.60527150));
	    AIRPORTS.put("MSN", new LatLng(43.13711350, -89.33900270));
	    AIRPORTS.put("HIF", new LatLng(41.13211020, -111.99398170));
	    AIRPORTS.put("CWA", new LatLng(44.77225320, -89.65976180));
	    AIRPORTS.put("ABI", new LatLng(32.41149050, -99.68021350));
	    AIRPORTS.put("PHF", new LatLng(37.13337520, -76.49114500));
	    AIRPORTS.put("GEG", new LatLng(47.62131670, -117.53539560));
	    AIRPORTS.put("LDJ", new LatLng(40.61929090, -74.24931850));
	    AIRPORTS.put("TYR", new LatLng(32.35393240, -95.40256380));
	    AIRPORTS.put("BHB", new LatLng(44.44435080, -68.36289450));
	    AIRPORTS.put("MMU", new LatLng(40.79916800, -74.41583000));
	    AIRPORTS.put("JAX", new LatLng(30.49135250, -81.68345010));
	    AIRPORTS.put("PIA", new LatLng(40.66592840, -89.69048200));
	    AIRPORTS.put("DTW", new LatLng(42.21563080, -83.35691220));
	    AIRPORTS.put("FAY", new LatLng(34.99032270, -78.88979610));
	    AIRPORTS.put("IAH", new LatLng(29.98107840, -95.32478030));
	    AIRPORTS.put("SFB", new LatLng(28.79498500, -81.25705800));
	    AIRPORTS.put("LNK", new LatLng(40.84880000, -96.75830000));
	    AIRPORTS.put("BTL", new LatLng(42.31690600, -85.24882860));
	    AIRPORTS.put("EFD", new LatLng(35.50125570, -86.80678360));
	    AIRPORTS.put("GSO", new LatLng(36.10557980, -79.93677320));
	    AIRPORTS.put("BFM", new LatLng(30.62679530, -88.06846320));
	    AIRPORTS.put("SYR", new LatLng(43.11336590, -76.11383920));
	    AIRPORTS.put("TYS", new LatLng(35.81134480, -83.99541820));
	    AIRPORTS.put("ALO", new LatLng(42.55042590, -92.39674110));
	    AIRPORTS.put("BED", new LatLng(42.46990000, -71.28900000));
	    AIRPORTS.put("PDK", new LatLng(33.87868770, -84.30426540));
	    AIRPORTS.put("BGR", new LatLng(44.80718220, -68.82540570));
	    AIRPORTS.put("PWM", new LatLng(43.64774090, -70.31041990));
	    AIRPORTS.put("ACK", new LatLng(41.25340140, -70.06198790));
	    AIRPORTS.put("BIF", new LatLng(31.83381090, -106.38362940));
	    AIRPORTS.put("CAK", new LatLng(40.91490300, -81.44483720));
	    AIRPORTS.put("BFI", new LatLng(47.54396930, -122.31644280));
	    AIRPORTS.put("HHH", new LatLng(32.22441820, -80.69737280));
	    AIRPORTS.put("ORL", new LatLng(28.54854880, -81.33773070));
	    AIRPORTS.put("GYR", new LatLng(33.42839450, -112.36415150));
	    AIRPORTS.put("SBN", new LatLng(41.70853380, -86.31552040));
	    AIRPORTS.put("ARA", new LatLng(30.03293620, -91.87611030));
	    AIRPORTS.put("OKC", new LatLng(35.39440000, -97.60110000));
	    AIRPORTS.put("OAK", new LatLng(37.71252810, -122.21300260));
	    AIRPORTS.put("SWF", new LatLng(41.50110990, -74.10606450));
	    AIRPORTS.put("MDT", new LatLng(40.19816480, -76.76095970));
	    // Not every key is upper-case letters: this one is lower-case, and later keys are
	    // mixed-case or contain digits. Lookups must use the key exactly as stored, so get("ILL")
	    // returns null while get("ill") returns this point.
	    AIRPORTS.put("ill", new LatLng(45.11551810, -95.08889940));
	    AIRPORTS.put("APA", new LatLng(39.57068330, -104.84072740));
	    AIRPORTS.put("LVK", new LatLng(37.69573410, -121.81530890));
	    // Mixed-case key. Because matching is case-sensitive, a caller that upper-cases input
	    // before lookup will miss this entry, as well as the "ill", "new" and "Arg" entries.
	    AIRPORTS.put("Ove", new LatLng(39.49611680, -121.61033220));
	    AIRPORTS.put("BWG", new LatLng(36.95689300, -86.42010410));
	    AIRPORTS.put("COU", new LatLng(38.81659460, -92.22024470));
	    AIRPORTS.put("PRC", new LatLng(34.65474720, -112.42133360));
	    AIRPORTS.put("AGS", new LatLng(33.47424600, -82.00967000));
	    AIRPORTS.put("JAN", new LatLng(32.44357510, -90.10534300));
	    AIRPORTS.put("FRG", new LatLng(40.72578760, -73.42349210));
	    AIRPORTS.put("BDL", new LatLng(41.92868700, -72.68387300));
	    AIRPORTS.put("RVR", new LatLng(38.96365820, -110.22729340));
	    AIRPORTS.put("FAT", new LatLng(36.76585640, -119.71994330));
	    AIRPORTS.put("LCH", new LatLng(30.12237450, -93.22270950));
	    AIRPORTS.put("LWS", new LatLng(46.37471270, -117.01515340));
	    AIRPORTS.put("BIS", new LatLng(46.77428710, -100.75828080));
	    AIRPORTS.put("YKM", new LatLng(46.55919220, -120.54496660));
	    AIRPORTS.put("LSE", new LatLng(43.87967790, -91.25672330));
	    AIRPORTS.put("DAY", new LatLng(39.90465260, -84.22673720));
	    AIRPORTS.put("ELP", new LatLng(31.79531000, -106.40242100));
	    AIRPORTS.put("CSG", new LatLng(32.51816730, -84.93981090));
	    AIRPORTS.put("RST", new LatLng(43.90828300, -92.50001400));
	    AIRPORTS.put("HOP", new LatLng(36.68099800, -87.48968090));
	    AIRPORTS.put("MIA", new LatLng(25.79654900, -80.27561400));
	    AIRPORTS.put("CHS", new LatLng(32.89987250, -80.04119040));
	    AIRPORTS.put("CID", new LatLng(41.88909260, -91.70027600));
	    AIRPORTS.put("LAL", new LatLng(27.99513840, -82.01455310));
	    AIRPORTS.put("LAN", new LatLng(42.77466020, -84.58948370));
	    AIRPORTS.put("CHA", new LatLng(35.03164110, -85.19462530));
	    AIRPORTS.put("MOB", new LatLng(30.69215380, -88.24673200));
	    // The map answers only code-to-coordinate queries. Finding the key nearest a given
	    // position means scanning entrySet and comparing distances for every entry, since HashMap
	    // offers no spatial index.
	    AIRPORTS.put("SKF", new LatLng(29.38027800, -98.58416700));
	    AIRPORTS.put("MKC", new LatLng(39.12076730, -94.58935530));
	    AIRPORTS.put("SFO", new LatLng(37.61522300, -122.38997900));
	    AIRPORTS.put("TTN", new LatLng(40.23035570, -74.77614200));
	    AIRPORTS.put("PBI", new LatLng(26.68584200, -80.09277490));
	    AIRPORTS.put("SRQ", new LatLng(27.39458780, -82.55494460));
	    AIRPORTS.put("PNS", new LatLng(30.47264850, -87.18545170));
	    AIRPORTS.put("BPT", new LatLng(29.95600200, -94.02200400));
	    AIRPORTS.put("FSM", new LatLng(35.33974250, -94.36604900));
	    AIRPORTS.put("BLV", new LatLng(38.53878020, -89.85776840));
	    AIRPORTS.put("PGV", new LatLng(35.63210680, -77.38360180));
	    AIRPORTS.put("PDX", new LatLng(45.58570700, -122.58878740));
	    AIRPORTS.put("TPA", new LatLng(27.97804570, -82.52766080));
	    AIRPORTS.put("FMY", new LatLng(26.58524690, -81.86365930));
	    AIRPORTS.put("BMI", new LatLng(40.48329830, -88.91416680));
	    AIRPORTS.put("AVL", new LatLng(35.43730000, -82.54050000));
	    AIRPORTS.put("DCA", new LatLng(38.84929700, -77.04156760));
	    AIRPORTS.put("IFP", new LatLng(35.15775680, -114.56181080));
	    AIRPORTS.put("LGB", new LatLng(33.81553760, -118.15102780));
	    AIRPORTS.put("HSV", new LatLng(34.63720000, -86.77510000));
	    AIRPORTS.put("ASE", new LatLng(39.22305600, -106.86861100));
	    AIRPORTS.put("DAB", new LatLng(29.18178580, -81.06164950));
	    AIRPORTS.put("AFW", new LatLng(32.99356050, -97.30968340));
	    AIRPORTS.put("AGC", new LatLng(40.35196720, -79.92707650));
	    AIRPORTS.put("LEB", new LatLng(43.62483800, -72.30909410));
	    AIRPORTS.put("PIE", new LatLng(27.90682540, -82.69159310));
	    AIRPORTS.put("ERI", new LatLng(42.08506840, -80.18084170));
	    AIRPORTS.put("OAJ", new LatLng(34.82733450, -77.61236110));
	    AIRPORTS.put("MKE", new LatLng(42.94463330, -87.90106210));
	    AIRPORTS.put("MSO", new LatLng(46.91908300, -114.08355500));
	    AIRPORTS.put("GRR", new LatLng(42.88440560, -85.52944400));
	    AIRPORTS.put("JAC", new LatLng(43.60161650, -110.73555210));
	    AIRPORTS.put("HIK", new LatLng(21.34126700, -157.96137100));
	    AIRPORTS.put("IND", new LatLng(39.71853470, -86.29495860));
	    // Latitude 55.7 is given only to a tenth of a degree, about 11 km north-south, while the
	    // longitude carries six decimals. So this point's precision differs between its two axes.
	    AIRPORTS.put("RTE", new LatLng(55.70000000, -131.63333300));
	    AIRPORTS.put("ELM", new LatLng(42.16183090, -76.87356090));
	    AIRPORTS.put("ILM", new LatLng(34.27264500, -77.90073640));
	    AIRPORTS.put("XNA", new LatLng(36.27531910, -94.29705820));
	    AIRPORTS.put("SUS", new LatLng(38.66376680, -90.64802320));
	    AIRPORTS.put("HYA", new LatLng(41.66589390, -70.28525280));
	    AIRPORTS.put("COS", new LatLng(38.79281940, -104.70084380));
	    AIRPORTS.put("EIL", new LatLng(64.65058440, -147.06689720));
	    AIRPORTS.put("FAR", new LatLng(46.91863330, -96.82538030));
	    AIRPORTS.put("EWR", new LatLng(40.68987000, -74.17821000));
	    AIRPORTS.put("NJK", new LatLng(32.82463640, -115.66578960));
	    AIRPORTS.put("MSY", new LatLng(29.99391960, -90.26414340));
	    AIRPORTS.put("EGE", new LatLng(39.64631830, -106.91224410));
	    AIRPORTS.put("FNT", new LatLng(42.97389140, -83.73884020));
	    AIRPORTS.put("PSP", new LatLng(33.82334740, -116.50903010));
	    AIRPORTS.put("HIB", new LatLng(47.39269430, -92.84315000));
	    AIRPORTS.put("MAF", new LatLng(31.94547010, -102.20817320));
	    AIRPORTS.put("BHM", new LatLng(33.56211200, -86.75107800));
	    AIRPORTS.put("LYH", new LatLng(37.32443890, -79.20119560));
	    AIRPORTS.put("PIB", new LatLng(31.46695020, -89.33484940));
	    AIRPORTS.put("SPI", new LatLng(39.84379390, -89.67840280));
	    AIRPORTS.put("BJC", new LatLng(39.91520790, -105.10600460));
	    AIRPORTS.put("MDW", new LatLng(41.78667170, -87.75081590));
	    // These literals have fewer digits than their neighbours. The stored doubles are the
	    // nearest binary values to 30.333332 and -81.65, so comparing coordinates from this table
	    // should use a tolerance rather than ==.
	    AIRPORTS.put("NIP", new LatLng(30.33333200, -81.65000000));
	    AIRPORTS.put("SJC", new LatLng(37.36669500, -121.92590600));
	    AIRPORTS.put("DPA", new LatLng(41.90650760, -88.25574590));
	    AIRPORTS.put("PIT", new LatLng(40.49599900, -80.25669300));
	    AIRPORTS.put("ABQ", new LatLng(35.04866540, -106.61670430));
	    AIRPORTS.put("ISM", new LatLng(28.29495060, -81.43661040));
	    AIRPORTS.put("UCA", new LatLng(43.14114200, -75.38538000));
	    AIRPORTS.put("BRO", new LatLng(25.90680000, -97.42590000));
	    AIRPORTS.put("BWI", new LatLng(39.18180500, -76.65838500));
	    AIRPORTS.put("INT", new LatLng(36.13485760, -80.22142780));
	    AIRPORTS.put("BDR", new LatLng(41.16364600, -73.12688560));
	    AIRPORTS.put("CIC", new LatLng(39.80031210, -121.85467980));
	    AIRPORTS.put("PWK", new LatLng(42.11669630, -87.90027820));
	    AIRPORTS.put("IAD", new LatLng(38.95410970, -77.46700850));
	    AIRPORTS.put("RNO", new LatLng(39.50476900, -119.77573900));
	    AIRPORTS.put("FOD", new LatLng(42.55234950, -94.18181750));
	    AIRPORTS.put("MGM", new LatLng(32.29998140, -86.39774560));
	    AIRPORTS.put("RIC", new LatLng(37.50750000, -77.33370000));
	    AIRPORTS.put("JEF", new LatLng(38.59138320, -92.15223430));
	    AIRPORTS.put("STL", new LatLng(38.74220000, -90.36580000));
	    AIRPORTS.put("APF", new LatLng(26.15276380, -81.77491240));
	    AIRPORTS.put("MFR", new LatLng(42.36788910, -122.87297530));
	    AIRPORTS.put("MBS", new LatLng(43.53290000, -84.07960000));
	    AIRPORTS.put("SUX", new LatLng(42.40191450, -96.38654050));
	    AIRPORTS.put("CLL", new LatLng(30.60596300, -96.30891800));
	    AIRPORTS.put("ADW", new LatLng(38.81083300, -76.86694300));
	    AIRPORTS.put("ALB", new LatLng(42.74797190, -73.79860370));
	    AIRPORTS.put("BTV", new LatLng(44.47232900, -73.15443770));
	    AIRPORTS.put("HAR", new LatLng(40.21710000, -76.85150000));
	    AIRPORTS.put("BAF", new LatLng(42.15753310, -72.71490240));
	    AIRPORTS.put("MTN", new LatLng(39.32899830, -76.42194370));
	    AIRPORTS.put("GTR", new LatLng(33.45759200, -112.30395600));
	    AIRPORTS.put("PNE", new LatLng(40.07546450, -75.00966160));
	    AIRPORTS.put("DAL", new LatLng(32.84496030, -96.85181690));
	    AIRPORTS.put("ORF", new LatLng(36.89469150, -76.19973400));
	    AIRPORTS.put("ABY", new LatLng(31.53246390, -84.18824880));
	    // Keys may start with digits. Since keys are plain strings, "33N" hashes and matches like
	    // any other key, but any code that parsed keys as numbers, or assumed letters only, would
	    // fail on entries like this.
	    AIRPORTS.put("33N", new LatLng(40.25948690, -85.26052550));
	    AIRPORTS.put("TEB", new LatLng(40.85537440, -74.06846070));
	    AIRPORTS.put("CLD", new LatLng(33.12754540, -117.27872420));
	    AIRPORTS.put("FWA", new LatLng(40.98649910, -85.18826960));
	    AIRPORTS.put("TLH", new LatLng(30.39994050, -84.34201780));
	    AIRPORTS.put("DSM", new LatLng(41.52726470, -93.64887830));
	    AIRPORTS.put("SBA", new LatLng(34.42582960, -119.83681450));
	    AIRPORTS.put("VLD", new LatLng(30.77933810, -83.27786800));
	    AIRPORTS.put("MOR", new LatLng(36.17967480, -83.37590320));
	    AIRPORTS.put("ACY", new LatLng(39.45121430, -74.57221130));
	    AIRPORTS.put("IPT", new LatLng(41.24597300, -76.92095270));
	    AIRPORTS.put("SNA", new LatLng(33.68048800, -117.86022300));
	    AIRPORTS.put("FNL", new LatLng(40.45028640, -105.00658830));
	    AIRPORTS.put("FSD", new LatLng(43.59523900, -96.73732200));
	    AIRPORTS.put("ORH", new LatLng(42.26841210, -71.87715370));
	    AIRPORTS.put("ROA", new LatLng(37.32043080, -79.97035240));
	    AIRPORTS.put("MLI", new LatLng(41.45407500, -90.50613130));
	    AIRPORTS.put("HTO", new LatLng(40.95986980, -72.25056040));
	    AIRPORTS.put("BCT", new LatLng(26.38276700, -80.10727100));
	    AIRPORTS.put("CPR", new LatLng(42.90190160, -106.46030820));
	    AIRPORTS.put("DFW", new LatLng(32.89693650, -97.04049470));
	    AIRPORTS.put("BNA", new LatLng(36.13477300, -86.66804200));
	    AIRPORTS.put("BTR", new LatLng(30.53305600, -91.14944400));
	    // This point lies about 0.0085 degrees south (about 0.95 km) and 0.0412 degrees east
	    // (about 4.3 km) of the HIK entry. Separate keys can therefore resolve to points only a
	    // few kilometres apart, and the map does nothing to merge or tell them apart.
	    AIRPORTS.put("HNL", new LatLng(21.33275400, -157.92014200));
	    AIRPORTS.put("BFL", new LatLng(35.43625010, -119.05720860));
	    AIRPORTS.put("FTY", new LatLng(33.77668750, -84.52080540));
	    AIRPORTS.put("ORD", new LatLng(41.97819430, -87.90773900));
	    AIRPORTS.put("ROG", new LatLng(36.37055410, -94.10430490));
	    AIRPORTS.put("HOU", new LatLng(29.64520190, -95.27648330));
	    AIRPORTS.put("MEM", new LatLng(35.03773610, -89.97011930));
	    AIRPORTS.put("RDM", new LatLng(44.25437000, -121.15011100));
	    AIRPORTS.put("CLT", new LatLng(35.22096900, -80.94421500));
	    AIRPORTS.put("HLN", new LatLng(46.60650700, -111.97819120));
	    AIRPORTS.put("MHT", new LatLng(42.92790000, -71.43850000));
	    AIRPORTS.put("DEN", new LatLng(39.85983740, -104.67368060));
	    AIRPORTS.put("PVD", new LatLng(41.72580000, -71.43680000));
	    AIRPORTS.put("UIN", new LatLng(39.94335550, -91.19171150));
	    AIRPORTS.put("NUQ", new LatLng(37.41301110, -122.05370980));
	    AIRPORTS.put("FLL", new LatLng(26.07243590, -80.15168070));
	    AIRPORTS.put("CRW", new LatLng(38.37024470, -81.59630580));
	    AIRPORTS.put("GRK", new LatLng(31.06216090, -97.81787410));
	    AIRPORTS.put("LVS", new LatLng(35.65446820, -105.14251810));
	    AIRPORTS.put("MLB", new LatLng(28.10169140, -80.64381410));
	    AIRPORTS.put("MIE", new LatLng(40.24061260, -85.39028480));
	    AIRPORTS.put("SCH", new LatLng(42.85166180, -73.92037660));
	    AIRPORTS.put("DET", new LatLng(42.40649710, -83.01329780));
	    AIRPORTS.put("LAS", new LatLng(36.08550960, -115.14995760));
	    AIRPORTS.put("PFN", new LatLng(38.13793130, -78.44978170));
	    AIRPORTS.put("SAT", new LatLng(29.53350000, -98.47040000));
	    AIRPORTS.put("SAV", new LatLng(32.13559830, -81.21000700));
	    AIRPORTS.put("TEX", new LatLng(37.95463270, -107.90117810));
	    AIRPORTS.put("MKG", new LatLng(43.16950000, -86.23820000));
	    AIRPORTS.put("MSP", new LatLng(44.87810000, -93.21870000));
	    AIRPORTS.put("LSF", new LatLng(32.34028080, -84.98631020));
	    AIRPORTS.put("ATW", new LatLng(44.25999980, -88.50995260));
	    AIRPORTS.put("SGF", new LatLng(37.24372470, -93.39022890));
	    AIRPORTS.put("FTL", new LatLng(40.75798600, -73.98564300));
	    AIRPORTS.put("EAR", new LatLng(40.72375440, -99.01508030));
	    AIRPORTS.put("MLU", new LatLng(32.51085430, -92.03836300));
	    AIRPORTS.put("BOI", new LatLng(43.56961800, -116.22273400));
	    AIRPORTS.put("MRY", new LatLng(36.58724070, -121.84689050));
	    AIRPORTS.put("SBP", new LatLng(35.24111490, -120.64216530));
	    AIRPORTS.put("SGU", new LatLng(37.09695720, -113.59109000));
	    AIRPORTS.put("DIK", new LatLng(46.80218900, -102.79266660));
	    AIRPORTS.put("LIH", new LatLng(21.97808590, -159.34934450));
	    AIRPORTS.put("SAN", new LatLng(32.73190000, -117.19731200));
	    AIRPORTS.put("AZO", new LatLng(42.23937020, -85.55626980));
	    AIRPORTS.put("EVV", new LatLng(38.04596120, -87.52758090));
	    AIRPORTS.put("MCI", new LatLng(39.29760520, -94.71390550));
	    AIRPORTS.put("SDF", new LatLng(38.17151410, -85.73508240));
	    AIRPORTS.put("FOE", new LatLng(38.95027900, -95.66416900));
	    AIRPORTS.put("BZN", new LatLng(45.77698130, -111.16042190));
	    AIRPORTS.put("YNG", new LatLng(41.26128780, -80.68017090));
	    AIRPORTS.put("EYW", new LatLng(24.55502890, -81.75932560));
	    AIRPORTS.put("HTS", new LatLng(38.36701750, -82.55863040));
	    AIRPORTS.put("PIH", new LatLng(42.90605350, -112.58928320));
	    // This is the highest latitude in the table, 64.815. Here a degree of longitude spans only
	    // about 47 km (111.32 km × cos 64.815°), so the same longitude difference means a far
	    // shorter east-west distance than it does for the southern entries.
	    AIRPORTS.put("FAI", new LatLng(64.81500000, -147.85611100));
	    AIRPORTS.put("WRI", new LatLng(40.01766160, -74.58832400));
	    AIRPORTS.put("EWN", new LatLng(35.07811540, -77.03395080));
	    AIRPORTS.put("NGU", new LatLng(36.93200000, -76.29372700));
	    AIRPORTS.put("OMA", new LatLng(41.30316600, -95.89406800));
	    AIRPORTS.put("MGW", new LatLng(39.01249500, -76.92866200));
	    AIRPORTS.put("ILG", new LatLng(39.67566760, -75.61829540));
	    AIRPORTS.put("HPN", new LatLng(41.07051940, -73.70459640));
	    AIRPORTS.put("MOT", new LatLng(48.25958540, -101.27959740));
	    AIRPORTS.put("MYR", new LatLng(33.68049980, -78.92988930));
	    AIRPORTS.put("AEX", new LatLng(31.32861840, -92.54743610));
	    AIRPORTS.put("CHO", new LatLng(38.13951420, -78.45259060));
	    AIRPORTS.put("LFI", new LatLng(37.07911140, -76.36058380));
	    // The key is the lower-case string "new". It is a Java keyword only outside quotes, so as
	    // string content it needs no escaping and matches only that exact spelling.
	    AIRPORTS.put("new", new LatLng(30.03842240, -90.01801530));
	    AIRPORTS.put("ACT", new LatLng(31.56061640, -97.13009620));
	    AIRPORTS.put("PKB", new LatLng(39.34521960, -81.43524830));
	    AIRPORTS.put("AUG", new LatLng(44.32099190, -69.79678760));
	    AIRPORTS.put("LMT", new LatLng(42.17101970, -121.73696880));
	    AIRPORTS.put("IMT", new LatLng(45.81461190, -88.11858130));
	    AIRPORTS.put("NZY", new LatLng(32.69975300, -117.20293630));
	    AIRPORTS.put("GFK", new LatLng(47.94770890, -97.17526190));
	    AIRPORTS.put("SDM", new LatLng(32.56888230, -116.98822560));
	    AIRPORTS.put("GGG", new LatLng(32.38767660, -94.72047940));
	    AIRPORTS.put("TCM", new LatLng(47.15376690, -122.48344220));
	    AIRPORTS.put("FOK", new LatLng(40.84451300, -72.63094680));
	    AIRPORTS.put("UST", new LatLng(29.95539590, -81.34326270));
	    AIRPORTS.put("TUP", new LatLng(34.26667820, -88.76521260));
	    AIRPORTS.put("PTK", new LatLng(42.66271410, -83.41710470));
	    // Like "33N", this key mixes digits and letters. It still has three characters, the length
	    // every key in this table has, so a length check of three before lookup will accept it.
	    AIRPORTS.put("4B8", new LatLng(36.13513690, -80.18476880));
	    AIRPORTS.put("MZJ", new LatLng(32.51076950, -111.32021190));
	    AIRPORTS.put("RAP", new LatLng(44.04330590, -103.05754630));
	    AIRPORTS.put("LNS", new LatLng(40.12196060, -76.29209600));
	    // These coordinates are identical to those of the LAS entry. So get("BLD") and get("LAS")
	    // return LatLng values that compare equal under LatLng.equals, though they are separate
	    // objects. Code mapping a coordinate back to a key will find both keys for this one point.
	    AIRPORTS.put("BLD", new LatLng(36.08550960, -115.14995760));
	    AIRPORTS.put("BKF", new LatLng(58.55472220, -155.77750000));
	    AIRPORTS.put("POU", new LatLng(41.62411240, -73.88242200));
	    AIRPORTS.put("ACV", new LatLng(40.97089380, -124.10652590));
	    AIRPORTS.put("OWD", new LatLng(42.18822430, -71.17152160));
	    AIRPORTS.put("JQF", new LatLng(35.38920060, -80.71015000));
	    AIRPORTS.put("MVY", new LatLng(41.38909440, -70.61388290));
	    AIRPORTS.put("FCA", new LatLng(48.31138900, -114.25500000));
	    // Another mixed-case key. Any normalisation callers apply to input codes must keep this
	    // exact spelling for the entry to be found.
	    AIRPORTS.put("Arg", new LatLng(36.12310380, -90.92739360));
	    AIRPORTS.put("MTJ", new LatLng(38.50820900, -107.89547980));
	    AIRPORTS.put("UES", new LatLng(43.03851460, -88.23849590));
	    AIRPORTS.put("JLN", new LatLng(37.14706130, -94.50266820));
	    AIRPORTS.put("GTF", new LatLng(47.47778040, -111.35914990));
	    AIRPORTS.put("SMX", new LatLng(34.90154200, -120.44824750));
	    AIRPORTS.put("MYF", new LatLng(32.81037080, -117.14013110));
	    AIRPORTS.put("VCV", new LatLng(34.59985420, -117.38036830));
	    AIRPORTS.put("RCK", new LatLng(30.63356620, -96.98885010));
	    AIRPORTS.put("GON", new LatLng(41.33244540, -72.04639950));
	    AIRPORTS.put("RDD", new LatLng(40.51077270, -122.29220210));
	    AIRPORTS.put("APC", new LatLng(38.21925760, -122.27425160));
	    AIRPORTS.put("FLG", new LatLng(35.13863240, -111.67119180));
	    // This is the final put; its literals carry eight decimals with no trailing zeros, which
	    // changes nothing about how they are stored or looked up. When it returns, the initializer
	    // ends and the map holds one entry per distinct key put above.
	    AIRPORTS.put("RFD", new LatLng(42.19540024, -89.09719849));
	}
}
