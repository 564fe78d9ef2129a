/*
 * Copies academic scores, their update times and two uploaded-file references from an
 * AcademicsResponse into a BasicSportProfileEntity. The SportProfileEntity argument is ignored.
 * Missing text becomes an empty string. Each file reference is stored as a Gson JSON string, so
 * the entity keeps it in one text field.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.google.gson.Gson
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.entity.TranscriptFileEntity
import com.velrotra.android.vo.response.AcademicsResponse

class AcademicsEntityMapper : DataCollector<AcademicsResponse, BasicSportProfileEntity, SportProfileEntity> {
    override fun collectData(source: AcademicsResponse, entity1: BasicSportProfileEntity?, entity2: SportProfileEntity?) {
        if (entity1 == null) return
        // Both nesting levels must be present; if either academics is null the entity keeps its
        // previous values.
        source.academics?.let {
            it.academics?.let { data ->
                entity1.apply {
                    sat = data.sat.orEmpty()
                    act = data.act.orEmpty()
                    gpa = data.gpa.orEmpty()
                    updateSat = data.satUpdatedAt.orEmpty()
                    updateAct = data.actUpdatedAt.orEmpty()
                    updateGpa = data.gpaUpdatedAt.orEmpty()

                    var program = ""
                    // Only the file and its name come from the response; the last two constructor
                    // fields are left empty.
                    val transScriptFileEntity = TranscriptFileEntity(data.file, data.fileName, "", "")
                    // A serialization failure stores an empty string instead of throwing, so the
                    // remaining fields are still assigned.
                    program = try {
                        val gson = Gson()
                        val json = gson.toJson(transScriptFileEntity, TranscriptFileEntity::class.java)
                        json
                    } catch (e: Exception) {
                        ""
                    }
                    transcript = program


                    val academicFileEntity = TranscriptFileEntity(data.fileGameAcademic, data.fileNameGameAcademic, "", "")
                    program = try {
                        val gson = Gson()
                        val json = gson.toJson(academicFileEntity, TranscriptFileEntity::class.java)
                        json
                    } catch (e: Exception) {
                        ""
                    }
                    academicDoc = program
                    // Only an exact 1 counts as a candidate; any other value stores 0.
                    checkCandidateFinancial = if (data.isCandidate == 1) 1 else 0
                }
            }
        }
    }
}
