/*
 * Groups the matches of one tournament with the tournament's name, hash key and id, all kept as
 * strings. It is the element type of the list returned by the entertainment matches endpoint. The
 * matches list holds DailyMatch objects and is printed whole by toString.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment;

import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch;

import java.io.Serializable;
import java.util.List;

public class EntertaintmentTournament implements Serializable {

    public String tournamentName;
    public String tournamentHashKey;
    public String tournamentId;
    public List<DailyMatch> matches;

    @Override
    public String toString() {
        return "EntertaintmentTournament{" +
                "tournamentName='" + tournamentName + '\'' +
                ", tournamentHashKey='" + tournamentHashKey + '\'' +
                ", tournamentId='" + tournamentId + '\'' +
                ", matches=" + matches +
                '}';
    }
}
